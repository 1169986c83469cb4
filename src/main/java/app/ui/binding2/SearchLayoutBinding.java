/*
 * Bundles a search screen's views under a ConstraintLayout root: a query input, a SearchBinding
 * filter panel, an AppBarBinding panel, a progress bar and a RecyclerView of results. The
 * constructor copies its arguments into final fields, and getRoot returns the root so the host can
 * attach the whole layout.
 */
package app.ui.binding2;

import app.binding.SearchBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AppBarBinding;

import androidx.viewbinding.ViewBinding;

public final class SearchLayoutBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final AppCompatEditText queryInput;
    /**
     * These two are nested binding objects, not views; reach their widgets through their own
     * fields.
     */
    public final SearchBinding filterPanel;
    public final AppBarBinding pagerPanel;
    public final ProgressBar loadingBar;
    public final RecyclerView resultsList;

    public SearchLayoutBinding(ConstraintLayout root, AppCompatEditText queryInput, SearchBinding filterPanel, AppBarBinding pagerPanel, ProgressBar loadingBar, ProgressBar loadingBar2, RecyclerView resultsList) {
        this.root = root;
        this.queryInput = queryInput;
        this.filterPanel = filterPanel;
        this.pagerPanel = pagerPanel;
        this.loadingBar = loadingBar;
        this.resultsList = resultsList;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
