/*
 * Exposes a ConstraintLayout root view through ViewBinding: the constructor stores the root it
 * receives, and getRoot returns that same object to the host that attaches it.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public SimpleLayoutBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerView) {
        this.root = rootView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
