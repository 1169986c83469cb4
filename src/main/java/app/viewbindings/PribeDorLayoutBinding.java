/*
 * View binding for a search layout. It holds the root constraint layout, the search input, two
 * included bindings, a progress bar and the results list as final fields, and getRoot returns the
 * root.
 */
package app.viewbindings;

import app.binding.SearchBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.AppBarBinding;

public final class PribeDorLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatEditText searchInput;
    public final SearchBinding noResultsBinding;
    public final AppBarBinding emptyBinding;
    public final ProgressBar progressBar;
    public final RecyclerView resultsList;

    public PribeDorLayoutBinding(ConstraintLayout root, AppCompatEditText searchInput, SearchBinding layoutNoSearchResults, AppBarBinding titleBar, ProgressBar loadingSpinner, ProgressBar progressIndicator, RecyclerView recyclerResults) {
        this.root = root;
        this.searchInput = searchInput;
        // The field names differ from the constructor's parameter names: layoutNoSearchResults is
        // kept as noResultsBinding, titleBar as emptyBinding, and loadingSpinner as progressBar.
        this.noResultsBinding = layoutNoSearchResults;
        this.emptyBinding = titleBar;
        this.progressBar = loadingSpinner;
        this.resultsList = recyclerResults;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
