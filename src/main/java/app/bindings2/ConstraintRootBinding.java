/*
 * Wraps a ConstraintLayout as a view binding and returns it from getRoot.
 */
package app.bindings2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ConstraintRootBinding(ConstraintLayout root, FragmentContainerView frameLayout) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        // Yields whatever layout the constructor received, null included.
        return root;
    }
}
