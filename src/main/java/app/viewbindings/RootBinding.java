/*
 * Binding whose getRoot returns the constraint layout passed to the constructor as root.
 */
package app.viewbindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class RootBinding implements ViewBinding {
    public final ConstraintLayout root;

    public RootBinding(ConstraintLayout root, FragmentContainerView navHostFragment) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
