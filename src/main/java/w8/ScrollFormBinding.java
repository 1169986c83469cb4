/*
 * Keeps typed references to a scrollable form's root, action button, content binding, background
 * image and four text labels, all taken from the constructor's arguments. Callers use the fields
 * to fill the form and react to it, and use getRoot to attach it.
 */
package w8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemDetailBinding;

/**
 * ViewBinding implementation for the scroll form layout.
 *
 * <p>This binding exposes the root layout, the action button, the content binding,
 * the background image and four text labels of the scrollable form screen.</p>
 */
public final class ScrollFormBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /** Action button of the form. */
    @NonNull
    public final AppCompatButton actionButton;

    /** Form container binding. */
    @NonNull
    public final ItemDetailBinding contentBinding;

    /** Background image view. */
    @NonNull
    public final AppCompatImageView backgroundImage;

    /**
     * titleLabel, descriptionLabel and hintLabel come from the first three text-view arguments,
     * and statusLabel comes from the fifth, after footerLabel.
     */
    @NonNull
    public final AppCompatTextView titleLabel;

    @NonNull
    public final AppCompatTextView descriptionLabel;

    @NonNull
    public final AppCompatTextView hintLabel;

    @NonNull
    public final AppCompatTextView statusLabel;

    /**
     * Nine arguments are AppCompatTextView, so only their position decides which label each field
     * gets; passing them in another order binds the wrong views without a compile error.
     */
    public ScrollFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatButton actionButton,
            @NonNull View dividerView,
            @NonNull ItemDetailBinding contentBinding,
            @NonNull AppCompatImageView backgroundImage,
            @NonNull NestedScrollView headerView,
            @NonNull AppCompatTextView titleLabel,
            @NonNull AppCompatTextView descriptionLabel,
            @NonNull AppCompatTextView hintLabel,
            @NonNull AppCompatTextView footerLabel,
            @NonNull AppCompatTextView statusLabel,
            @NonNull AppCompatTextView sectionLabel,
            @NonNull AppCompatTextView instructionLabel,
            @NonNull AppCompatTextView helpLabel,
            @NonNull AppCompatTextView noteLabel) {
        // Every field is final and set once here, so the binding refers to the same views for its
        // whole lifetime.
        this.root = root;
        this.actionButton = actionButton;
        this.contentBinding = contentBinding;
        this.backgroundImage = backgroundImage;
        this.titleLabel = titleLabel;
        this.descriptionLabel = descriptionLabel;
        this.hintLabel = hintLabel;
        this.statusLabel = statusLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns root as a plain View; use the root field directly to reach ConstraintLayout
        // methods.
        return root;
    }

}
