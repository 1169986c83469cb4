/*
 * Holds the views of a row layout with an action button, an icon and two side panels, and returns
 * the constraint-layout root from getRoot.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ButtonRowBinding implements ViewBinding {

    public final AppCompatButton actionButton;

    public final LinearLayout leftPanel;
    public final ConstraintLayout root;

    public final LinearLayout rightPanel;

    public final AppCompatImageView iconView;

    /**
     * The first LinearLayout becomes leftPanel and the second becomes rightPanel. The inner
     * container and the text view are taken but not stored, so only five of the seven arguments
     * survive construction.
     */
    public ButtonRowBinding(ConstraintLayout root2, AppCompatButton actionButton2, ConstraintLayout containerLayout2, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2, MaterialTextView materialTextView) {
        this.root = root2;
        this.actionButton = actionButton2;
        this.iconView = appCompatImageView;
        this.leftPanel = linearLayout;
        this.rightPanel = linearLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
