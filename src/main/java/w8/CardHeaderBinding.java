/*
 * Holds the views of a header layout that comes in two variants, one per constructor. Fields whose
 * view class differs between the variants are typed Object, so callers cast them according to
 * mode; only root and label keep a fixed type. getRoot hands off to getLayout, and both return
 * root whatever mode holds.
 */
package w8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * ViewBinding implementation for a header layout.
 *
 * <p>This binding class is shared by two layout variants; each constructor below
 * adapts the binding to one variant, and {@code mode} tells which one it is.</p>
 */
public final class CardHeaderBinding implements ViewBinding {

    /**
     * Set from the first constructor's argument or fixed at 1 by the second; no switch in this
     * class returns anything other than root for any value.
     */
    public final int mode;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Object actionView;

    @NonNull
    public final Object titleView;

    @NonNull
    public final Object headerView;

    @NonNull
    public final Object iconView;

    @NonNull
    public final MaterialTextView label;

    /**
     * Builds the variant whose title and icon are MaterialTextViews; its parameter order differs
     * from the second constructor's, so same-typed arguments must be placed by position.
     */
    public CardHeaderBinding(
            @NonNull ConstraintLayout root,
            @NonNull View headerView,
            @NonNull MaterialTextView label,
            @NonNull MaterialTextView titleView,
            @NonNull MaterialTextView iconView,
            @NonNull View actionView,
            int mode) {
        this.mode = mode;
        this.root = root;
        this.headerView = headerView;
        this.label = label;
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionView = actionView;
    }

    /**
     * Builds the variant with an image button as title and an image view as icon, and always sets
     * mode to 1.
     */
    public CardHeaderBinding(
            @NonNull ConstraintLayout root,
            @NonNull View actionView,
            @NonNull AppCompatImageButton titleView,
            @NonNull ConstraintLayout headerView,
            @NonNull AppCompatImageView iconView,
            @NonNull MaterialTextView label) {
        mode = 1;
        this.root = root;
        this.actionView = actionView;
        this.titleView = titleView;
        this.headerView = headerView;
        this.iconView = iconView;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Every branch delegates to getLayout, so mode does not change the returned view.
        switch (mode) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            default:
                return getLayout();
        }
    }

    @NonNull
    public ConstraintLayout getLayout() {
        switch (mode) {
            case 0:
                return root;
            case 1:
                return root;
            default:
                return root;
        }
    }

}
