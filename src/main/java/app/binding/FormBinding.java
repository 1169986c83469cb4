/*
 * Holds the views of a form under a ConstraintLayout root, which getRoot returns. The form has ten
 * AppCompatEditText inputs, an agreement checkbox, a submit button, a progress bar, a
 * ConstraintLayout Group, a message text view and a footer wrapped in an ItemDetailBinding.
 * Screens read input and toggle state through these public fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class FormBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialCheckBox agreeCheckBox;
    public final AppCompatEditText birthdateInput;
    public final AppCompatEditText cityInput;
    public final AppCompatEditText confirmInput;
    public final AppCompatEditText countryInput;
    /**
     * A ConstraintLayout Group, so setting its visibility applies to every view it references in
     * the layout.
     */
    public final Group group;
    public final AppCompatEditText emailInput;
    public final ItemDetailBinding footer;
    public final AppCompatEditText addressInput;
    public final MaterialTextView messageView;
    public final AppCompatEditText nameInput;
    public final AppCompatEditText passwordInput;
    public final ProgressBar progressBar;
    public final AppCompatEditText phoneInput;
    public final Button submitButton;
    public final AppCompatEditText zipInput;

    /**
     * The edit texts are assigned by position, in an order that differs from the field
     * declarations. The first goes to emailInput, followed by phone, address, city, zip, country,
     * name, birthdate, password and confirm. Of the two MaterialTextView arguments, the second
     * becomes messageView. Same-typed arguments in the wrong order swap inputs without any compile
     * error.
     */
    public FormBinding(ConstraintLayout constraintLayout, Button button, MaterialCheckBox materialCheckBox, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, AppCompatEditText appCompatEditText3, AppCompatEditText appCompatEditText4, AppCompatEditText appCompatEditText5, AppCompatEditText appCompatEditText6, AppCompatEditText appCompatEditText7, AppCompatEditText appCompatEditText8, AppCompatEditText appCompatEditText9, AppCompatEditText appCompatEditText10, Group group, ItemDetailBinding itemDetailBinding, ProgressBar progressBar, MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.rootView = constraintLayout;
        this.submitButton = button;
        this.agreeCheckBox = materialCheckBox;
        this.emailInput = appCompatEditText;
        this.phoneInput = appCompatEditText2;
        this.addressInput = appCompatEditText3;
        this.cityInput = appCompatEditText4;
        this.zipInput = appCompatEditText5;
        this.countryInput = appCompatEditText6;
        this.nameInput = appCompatEditText7;
        this.birthdateInput = appCompatEditText8;
        this.passwordInput = appCompatEditText9;
        this.confirmInput = appCompatEditText10;
        this.group = group;
        this.footer = itemDetailBinding;
        this.progressBar = progressBar;
        this.messageView = materialTextView2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
