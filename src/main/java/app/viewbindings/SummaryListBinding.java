/*
 * Binding that pairs a root constraint layout with a LoadingListBinding include and an
 * ItemDetailBinding include, each kept in a final field; getRoot returns the root.
 */
package app.viewbindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemDetailBinding;
import binding.LoadingListBinding;

public final class SummaryListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LoadingListBinding summaryBinding;
    public final ItemDetailBinding listBinding;

    public SummaryListBinding(ConstraintLayout root, LoadingListBinding summaryBinding, ItemDetailBinding listBinding) {
        this.root = root;
        this.summaryBinding = summaryBinding;
        this.listBinding = listBinding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
