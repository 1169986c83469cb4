/*
 * Gives typed access to a ConstraintLayout panel holding an action button, two check boxes and two
 * text views, built from views the caller has already inflated. The constructor copies references
 * without any lookup or checks, and getRoot returns the root layout passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class CheckBoxPanelBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final CheckBox optionOne;
    
    @NonNull
    public final CheckBox optionTwo;
    
    @NonNull
    public final MaterialTextView primaryText;

    @NonNull
    public final MaterialTextView secondaryText;

    public CheckBoxPanelBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull CheckBox optionOne,
            @NonNull CheckBox optionTwo,
            @NonNull LinearLayout content,
            @NonNull AppCompatImageView imageView,
            @NonNull AppCompatImageView secondaryImage,
            @NonNull LinearLayout footer,
            @NonNull MaterialTextView label,
            @NonNull MaterialTextView hint,
            @NonNull AppCompatTextView error) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        // primaryText comes from label and secondaryText comes from hint. Both are
        // MaterialTextView, so swapping them at a call site compiles but swaps the two fields.
        this.primaryText = label;
        this.secondaryText = hint;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
