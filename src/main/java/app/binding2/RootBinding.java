/*
 * Wraps a ConstraintLayout root that holds a fragment container; only the root is kept, and
 * getRoot returns it.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class RootBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * The FragmentContainerView argument is not stored.
     */
    public RootBinding(@NonNull ConstraintLayout root, @NonNull FragmentContainerView id) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
