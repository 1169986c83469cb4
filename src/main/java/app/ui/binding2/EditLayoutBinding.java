/*
 * Groups the views of one screen so callers reach them as typed fields instead of by lookup. These
 * are a text input, three LoadingListBinding panels, a SearchBinding content area, a progress bar
 * and a swipe-refresh container, all under a ConstraintLayout root. The constructor stores each
 * argument as given, and getRoot hands back that root.
 */
package app.ui.binding2;

import app.binding.SearchBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.LoadingListBinding;

import androidx.viewbinding.ViewBinding;

public final class EditLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatEditText searchInput;
    public final LoadingListBinding firstPanel;
    public final LoadingListBinding secondPanel;
    public final LoadingListBinding thirdPanel;
    public final SearchBinding contentView;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout refreshLayout;

    public EditLayoutBinding(ConstraintLayout root, AppCompatEditText searchInput, LoadingListBinding firstPanel, LoadingListBinding secondPanel, LoadingListBinding thirdPanel, SearchBinding contentView, ProgressBar progressBar, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.searchInput = searchInput;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.contentView = contentView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the same root object on every call; that is the view a host attaches to show the
     * whole layout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
