package w8;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.textview.MaterialTextView;

import app.binding.ItemDetailBinding;

/**
 * ViewBinding implementation for the PinCode screen.
 * <p>
 * This class binds the root layout and exposes typed references to the
 * important child views used by the PinCode layout (content binding, image,
 * PIN input, three text labels and the action button).
 */
public final class PinCodeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /** Action button of the form. */
    @NonNull
    public final AppCompatButton actionButton;

    /** Form container binding. */
    @NonNull
    public final ItemDetailBinding contentBinding;

    /** Background decorative image. */
    @NonNull
    public final AppCompatImageView backgroundImage;

    /** PIN input field. */
    @NonNull
    public final PinView confirmInput;

    /**
     * grantLabel, deliveryConfirmedLabel and errorLabel are the only text views kept. They come
     * from the third, fifth and sixth MaterialTextView arguments.
     */
    @NonNull
    public final MaterialTextView grantLabel;

    @NonNull
    public final MaterialTextView deliveryConfirmedLabel;

    @NonNull
    public final MaterialTextView errorLabel;

    /**
     * Fourteen views come in and eight are stored. The form argument becomes contentBinding.
     * dialog, iconCheck, deliveryImage, subtitleLabel, instructionLabel and noticeLabel are not
     * kept. Six MaterialTextView parameters share a type, so their order must match exactly.
     */
    public PinCodeBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatButton actionButton,
            @NonNull ConstraintLayout dialog,
            @NonNull ItemDetailBinding form,
            @NonNull AppCompatImageView backgroundImage,
            @NonNull AppCompatImageView iconCheck,
            @NonNull LinearLayout deliveryImage,
            @NonNull PinView confirmInput,
            @NonNull MaterialTextView subtitleLabel,
            @NonNull MaterialTextView instructionLabel,
            @NonNull MaterialTextView grantLabel,
            @NonNull MaterialTextView noticeLabel,
            @NonNull MaterialTextView deliveryConfirmedLabel,
            @NonNull MaterialTextView errorLabel) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentBinding = form;
        this.backgroundImage = backgroundImage;
        this.confirmInput = confirmInput;
        this.grantLabel = grantLabel;
        this.deliveryConfirmedLabel = deliveryConfirmedLabel;
        this.errorLabel = errorLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns root; the PIN input and labels are read through their own fields.
        return root;
    }

}
