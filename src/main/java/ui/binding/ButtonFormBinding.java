/*
 * Holds the views of a form screen, with its ConstraintLayout root returned through ViewBinding: a
 * submit button, two edit fields, an included toolbar binding, and title and subtitle labels.
 */
package ui.binding;

import app.binding.ItemDetailBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ButtonFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton submitButton;
    public final AppCompatEditText firstInput;
    public final AppCompatEditText secondInput;
    public final ItemDetailBinding toolbarBinding;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;

    /**
     * Parameters map by position: buttonSubmit to submitButton, etInput and etInput2 to firstInput
     * and secondInput, includeToolbar to toolbarBinding, tvTitle to titleText and underneathLabel2
     * to subtitleText.
     */
    public ButtonFormBinding(ConstraintLayout root, AppCompatButton buttonSubmit, AppCompatEditText etInput, AppCompatEditText etInput2, ItemDetailBinding includeToolbar, AppCompatImageView lockIcon, MaterialTextView underneathLabel, MaterialTextView tvTitle, MaterialTextView underneathLabel2) {
        this.root = root;
        this.submitButton = buttonSubmit;
        this.firstInput = etInput;
        this.secondInput = etInput2;
        this.toolbarBinding = includeToolbar;
        this.titleText = tvTitle;
        this.subtitleText = underneathLabel2;
    }

    /**
     * Returns the same root instance passed to the constructor.
     */
    @Override
    public View getRoot() {
        return this.root;
    }
}
