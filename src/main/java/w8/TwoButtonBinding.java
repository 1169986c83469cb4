package w8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding implementation for a layout containing two action buttons
 * and two text labels.
 *
 * This binding class exposes the root {@link ConstraintLayout} of the binding layout and
 * references to the two buttons.
 */
public final class TwoButtonBinding implements ViewBinding {

    /** The root ConstraintLayout of the binding layout. */
    @NonNull
    public final ConstraintLayout root;

    /** Primary action button. */
    @NonNull
    public final AppCompatButton primaryButton;

    /** Secondary action button. */
    @NonNull
    public final AppCompatButton secondaryButton;

    /**
     * Only root and the two buttons are kept. The two text views are taken but not stored, yet the
     * argument order must still follow all five parameters.
     */
    public TwoButtonBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton,
            @NonNull AppCompatTextView cornerCaption,
            @NonNull AppCompatTextView guaranteeDetail) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Returns the root view of the binding (the top-level ConstraintLayout).
     *
     * @return the non-null root View
     */
    @NonNull
    @Override
    public View getRoot() {
        // Returns the same ConstraintLayout that was passed in; no inflation or lookup happens
        // here.
        return root;
    }

}
