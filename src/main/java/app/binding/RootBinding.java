/*
 * Binding for a ConstraintLayout root that contains a FragmentContainerView. The binding keeps
 * only the root, which getRoot returns.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class RootBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public RootBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        this.rootView = constraintLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
