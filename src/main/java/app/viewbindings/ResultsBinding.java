/*
 * Binding that groups a root constraint layout with two LoadingListBinding includes and one
 * ToolbarBinding, each exposed as a final field; getRoot returns the root.
 */
package app.viewbindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import binding.LoadingListBinding;
import binding.ToolbarBinding;

public final class ResultsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LoadingListBinding headerBinding;
    public final LoadingListBinding summaryBinding;
    /**
     * The field named listBinding holds a ToolbarBinding. headerBinding and summaryBinding share
     * the LoadingListBinding type, so only their names tell the two includes apart.
     */
    public final ToolbarBinding listBinding;

    public ResultsBinding(
            ConstraintLayout root,
            LoadingListBinding headerBinding,
            LoadingListBinding summaryBinding,
            ToolbarBinding listBinding
    ) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.summaryBinding = summaryBinding;
        this.listBinding = listBinding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
