/*
 * Exposes a single ConstraintLayout as the ViewBinding root.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class SingleRootBinding implements ViewBinding {
    public final ConstraintLayout root;

    public SingleRootBinding(ConstraintLayout root, FragmentContainerView fragmentContainer) {
        this.root = root;
    }

    /**
     * Returns the root argument given to the constructor.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
