/*
 * Holds the views of a search screen as final fields set once by the constructor, with getRoot
 * returning the outer ConstraintLayout.
 */
package app.bindings2;

import app.binding.SearchBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AppBarBinding;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a search screen with an input field, a result list and two progress bars.
 */
public final class SearchScreenBinding implements ViewBinding {
    /** Main container spanning the screen. */
    public final ConstraintLayout rootLayout;
    public final AppCompatEditText searchInput;
    public final ProgressBar loadingBar;
    public final ProgressBar progressBar;
    public final RecyclerView resultsList;
    /**
     * Toolbar and emptyState are nested bindings whose own fields expose their child views.
     */
    public final SearchBinding toolbar;
    public final AppBarBinding emptyState;

    /**
     * Argument order differs from field order: both nested bindings come before the two progress
     * bars, and loadingBar precedes progressBar, so swapping the two bars would still compile.
     */
    public SearchScreenBinding(ConstraintLayout rootLayout,
                               AppCompatEditText searchInput,
                               SearchBinding toolbar,
                               AppBarBinding emptyState,
                               ProgressBar loadingBar,
                               ProgressBar progressBar,
                               RecyclerView resultsList) {
        this.rootLayout = rootLayout;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
        this.emptyState = emptyState;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.resultsList = resultsList;
    }

    /** Returns the root container that hosts this binding. */
    @Override
    public View getRoot() {
        // Returns the container given to the constructor; it is not looked up again.
        return rootLayout;
    }
}
