/*
 * Binds a ConstraintLayout root holding two included SearchBinding panels and exposes that root
 * through ViewBinding.
 */
package ui.binding;

import app.binding.SearchBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SearchBinding firstPanel;
    public final SearchBinding secondPanel;

    /**
     * includeAction becomes firstPanel and includeAction2 becomes secondPanel, so the order of the
     * two arguments decides which panel is which.
     */
    public DualItemBinding(ConstraintLayout root, SearchBinding includeAction, SearchBinding includeAction2) {
        this.root = root;
        this.firstPanel = includeAction;
        this.secondPanel = includeAction2;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
