/*
 * Groups the views of a screen with a search section, a swipe-refresh container, an action button
 * and three text views so callers reach them as typed fields. getRoot hands back the outer
 * ConstraintLayout to whatever inflates or attaches this binding.
 */
package app.binding2;

import app.binding.SearchBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

public final class ListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton actionButton;

    /**
     * A nested binding object for the search section rather than a single view.
     */
    @NonNull
    public final SearchBinding search;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView hintText;

    /**
     * Every argument except divider is kept in a final field, so the divider cannot be reached
     * through this binding.
     */
    public ListBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton actionButton, @NonNull MaterialDivider divider, @NonNull SearchBinding search, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView hintText) {
        this.root = root;
        this.actionButton = actionButton;
        this.search = search;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
        this.valueText = valueText;
        this.hintText = hintText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }
}
