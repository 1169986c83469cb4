/*
 * Holds a constraint-layout root and the RecyclerView inside it, stores both constructor arguments
 * and returns the root for the ViewBinding contract.
 */
package app.ui.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {

    public final RecyclerView recyclerView;
    public final ConstraintLayout root;

    public RecyclerListBinding(ConstraintLayout root2, RecyclerView recyclerView2) {
        this.root = root2;
        this.recyclerView = recyclerView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
