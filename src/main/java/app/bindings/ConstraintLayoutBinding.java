/*
 * Wraps an already inflated ConstraintLayout so it can be handled as a ViewBinding; the
 * constructor only stores the layout, and getRoot hands back that same instance every time.
 */
package app.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class ConstraintLayoutBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    // The container view is not kept
    public ConstraintLayoutBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.root = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
