/*
 * Holds references to the views of a screen built around a drawer, so callers reach each view
 * through a field instead of looking it up. The constructor copies its view arguments into final
 * fields in order, and getRoot returns the first drawer layout as the screen's top view.
 */
package app.bindings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import app.ui.binding.AppBarBinding;
import ui.binding.SwitchableLayoutBinding;

public final class DrawerScreenBinding implements androidx.viewbinding.ViewBinding {
    public final DrawerLayout drawerLayout;
    /**
     * Set from the second constructor argument, not the first, so it is not the view getRoot
     * returns unless the caller passes the same layout twice.
     */
    public final DrawerLayout sideDrawer;
    /**
     * Nested binding objects rather than plain views, so the views they wrap are reached through
     * their own fields.
     */
    public final AppBarBinding appBar;
    public final SwitchableLayoutBinding emptyState;
    public final NavigationView navigationView;
    public final ProgressBar progressBar;
    public final ProgressBar secondaryProgressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    // The image view is not kept
    public DrawerScreenBinding(DrawerLayout drawerLayout, DrawerLayout drawerLayout2, AppBarBinding appBarBinding, SwitchableLayoutBinding switchableLayoutBinding, AppCompatImageView imageView, NavigationView navigationView, ProgressBar progressBar, ProgressBar progressBar2, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.drawerLayout = drawerLayout;
        this.sideDrawer = drawerLayout2;
        this.appBar = appBarBinding;
        this.emptyState = switchableLayoutBinding;
        this.navigationView = navigationView;
        this.progressBar = progressBar;
        this.secondaryProgressBar = progressBar2;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public View getRoot() {
        return this.drawerLayout;
    }
}
