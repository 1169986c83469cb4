/*
 * Wraps a ConstraintLayout with title and subtitle text views plus an int variant. getRoot passes
 * through resolveLayout, which returns the stored layout for every variant.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class SwitchableLayoutBinding implements ViewBinding {
    public final ConstraintLayout layout;
    /**
     * Fixed at construction. Any int is accepted, and values other than 0 and 1 take the default
     * case.
     */
    public final int variant;
    public final MaterialTextView firstText;
    public final MaterialTextView secondText;

    /**
     * titleText and subtitleText are stored as firstText and secondText.
     */
    public SwitchableLayoutBinding(ConstraintLayout layout, AppCompatImageView imageIcon, MaterialTextView titleText, MaterialTextView subtitleText, int variant) {
        this.variant = variant;
        this.layout = layout;
        this.firstText = titleText;
        this.secondText = subtitleText;
    }

    @Override
    public View getRoot() {
        // Every case delegates to resolveLayout, so the returned view is the same whatever value
        // variant holds.
        switch (variant) {
            case 0: return resolveLayout();
            case 1: return resolveLayout();
            default: return resolveLayout();
        }
    }

    // Every variant shares the same root layout.
    public ConstraintLayout resolveLayout() {
        switch (variant) {
            case 0: return layout;
            case 1: return layout;
            default: return layout;
        }
    }
}
