/*
 * Holds the views of a panel layout with two buttons and a title, and returns the
 * constraint-layout root for the ViewBinding contract.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ButtonPanelBinding implements ViewBinding {
    public final Button buttonOne;

    public final AppCompatButton buttonTwo;

    public final MaterialTextView titleView;

    public final ConstraintLayout root;

    /**
     * Of the nine views passed in, only the root, both buttons and the third text view are kept;
     * the container, the linear layout and the other three text views are accepted but not stored.
     */
    public ButtonPanelBinding(ConstraintLayout root2, Button button, AppCompatButton appCompatButton, ConstraintLayout containerLayout, LinearLayoutCompat linearLayoutCompat, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4) {
        this.root = root2;
        this.buttonOne = button;
        this.buttonTwo = appCompatButton;
        this.titleView = materialTextView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
