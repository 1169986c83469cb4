/*
 * Keeps typed references to a profile form's root, action button, five text inputs, app bar
 * binding and background image, all taken from the constructor's arguments. Callers read the
 * public final fields directly and use getRoot to attach the layout.
 */
package w8;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.ui_lib.views.SupportInformationView;

import app.ui.binding.AppBarBinding;

/**
 * ViewBinding implementation for the ProfileForm screen.
 *
 * <p>This class exposes typed references to the main views used in the profile
 * form layout and allows type-safe access from the code.</p>
 */
public final class ProfileFormBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatEditText dateInput;

    @NonNull
    public final AppCompatEditText companyInput;

    @NonNull
    public final AppCompatEditText addressInput;

    @NonNull
    public final AppCompatEditText depositInput;

    @NonNull
    public final AppBarBinding contentBinding;

    @NonNull
    public final AppCompatImageView backgroundImage;

    /**
     * Each field is filled from the argument of the same name. Five arguments are
     * AppCompatEditText and six are MaterialTextView, so swapping two of one type still compiles;
     * callers must follow this exact order.
     */
    public ProfileFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button actionButton,
            @NonNull ConstraintLayout headerView,
            @NonNull AppCompatEditText phoneInput,
            @NonNull AppCompatEditText dateInput,
            @NonNull AppCompatEditText companyInput,
            @NonNull AppCompatEditText addressInput,
            @NonNull AppCompatEditText depositInput,
            @NonNull AppBarBinding contentBinding,
            @NonNull AppCompatImageView backgroundImage,
            @NonNull NestedScrollView headerScroll,
            @NonNull MaterialTextView instructionLabel,
            @NonNull MaterialTextView contentLabel,
            @NonNull MaterialTextView actionLabel,
            @NonNull MaterialTextView optionLabel,
            @NonNull MaterialTextView infoLabel,
            @NonNull MaterialTextView typeLabel,
            @NonNull SupportInformationView supportInfo) {
        this.root = root;
        this.actionButton = actionButton;
        this.phoneInput = phoneInput;
        this.dateInput = dateInput;
        this.companyInput = companyInput;
        this.addressInput = addressInput;
        this.depositInput = depositInput;
        this.contentBinding = contentBinding;
        this.backgroundImage = backgroundImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same ConstraintLayout stored at construction, on every call.
        return root;
    }

}
