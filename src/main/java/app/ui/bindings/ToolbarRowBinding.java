/*
 * Wraps one of three row layouts behind one ViewBinding, and kind decides how the Object fields
 * are cast. Kind 1 has a LinearLayout root, while kinds 0 and 2 have a ConstraintLayout root. The
 * seven-argument constructor takes kind explicitly, and the six-argument one builds kind 2 every
 * time.
 */
package app.ui.bindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ToolbarRowBinding implements ViewBinding {
    // comment: Selects which layout this binding wraps
    public final int kind;
    public final Object contentLayout;
    public final Object actionButton;

    public final Object dividerView;

    public final Object logoView;
    public final Object root;

    public final Object titleText;

    /**
     * Here contentLayout comes before actionButton and dividerView comes before logoView, and the
     * title is typed only as TextView.
     */
    public ToolbarRowBinding(ViewGroup viewGroup, View constraintLayout, View view, View appCompatImageButton, View appCompatImageView, TextView materialTextView, int i) {
        this.kind = i;
        this.root = viewGroup;
        this.contentLayout = constraintLayout;
        this.actionButton = view;
        this.dividerView = appCompatImageButton;
        this.logoView = appCompatImageView;
        this.titleText = materialTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        switch (kind) {
            case 0:
                return asConstraintLayout();
            case 1:
                return (LinearLayout) this.root;
            default:
                return asConstraintLayout();
        }
    }

    /**
     * Both branches cast, so calling this on a kind 1 binding, whose root is a LinearLayout,
     * throws ClassCastException.
     */
    public ConstraintLayout asConstraintLayout() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * The parameter order differs from the other constructor: actionButton comes before
     * contentLayout and dividerView comes last, so switching constructors needs the arguments
     * reordered.
     */
    public ToolbarRowBinding(ConstraintLayout root2, AppCompatImageButton actionButton2, ConstraintLayout contentLayout2, AppCompatImageView logoView2, MaterialTextView titleText2, View dividerView2) {
        kind = 2;
        this.root = root2;
        this.actionButton = actionButton2;
        this.contentLayout = contentLayout2;
        this.logoView = logoView2;
        this.titleText = titleText2;
        this.dividerView = dividerView2;
    }
}
