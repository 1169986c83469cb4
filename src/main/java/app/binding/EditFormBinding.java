/*
 * Holds the views of an edit form under a ConstraintLayout root, which getRoot returns. The form
 * has nine AppCompatEditText inputs, a MaterialCheckBox, a submit button and a footer given as a
 * nested ItemDetailBinding. The inputs are exposed only as field1 to field9, so which field holds
 * which input is fixed solely by the constructor's argument order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class EditFormBinding implements ViewBinding {
    public final MaterialCheckBox agreeCheckBox;
    public final AppCompatEditText field1;
    public final AppCompatEditText field2;
    public final AppCompatEditText field3;
    public final AppCompatEditText field4;
    public final AppCompatEditText field5;
    public final AppCompatEditText field6;
    public final AppCompatEditText field7;
    public final AppCompatEditText field8;
    public final AppCompatEditText field9;
    public final ItemDetailBinding footer;
    public final ConstraintLayout rootView;
    public final Button submitButton;

    /**
     * The Button goes to submitButton and the checkbox to agreeCheckBox. The nine edit texts go to
     * field1 through field9 in the order passed, so a caller that passes them in another order
     * changes which input each field refers to, and the compiler cannot catch it.
     */
    public EditFormBinding(ConstraintLayout constraintLayout, Button button, MaterialCheckBox materialCheckBox, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, AppCompatEditText appCompatEditText3, AppCompatEditText appCompatEditText4, AppCompatEditText appCompatEditText5, AppCompatEditText appCompatEditText6, AppCompatEditText appCompatEditText7, AppCompatEditText appCompatEditText8, AppCompatEditText appCompatEditText9, ItemDetailBinding itemDetailBinding, MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.rootView = constraintLayout;
        this.submitButton = button;
        this.agreeCheckBox = materialCheckBox;
        this.field1 = appCompatEditText;
        this.field2 = appCompatEditText2;
        this.field3 = appCompatEditText3;
        this.field4 = appCompatEditText4;
        this.field5 = appCompatEditText5;
        this.field6 = appCompatEditText6;
        this.field7 = appCompatEditText7;
        this.field8 = appCompatEditText8;
        this.field9 = appCompatEditText9;
        this.footer = itemDetailBinding;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
