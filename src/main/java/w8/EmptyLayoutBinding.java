package w8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding implementation for a simple layout containing a FragmentContainerView.
 *
 * The class exposes the root ConstraintLayout.
 */
public final class EmptyLayoutBinding implements ViewBinding {

    /** Root ConstraintLayout for the fragment container layout. */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Only root is stored. The fragmentContainer argument is not kept in any field, so it can be
     * reached only through the root view's hierarchy.
     */
    public EmptyLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull FragmentContainerView fragmentContainer) {
        this.root = root;
    }

    /**
     * Returns the root view of the binding (the outer ConstraintLayout).
     *
     * @return the non-null root View of the binding
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

}
