/*
 * Bundles a tabbed screen's views under a ConstraintLayout root: an AppBarBinding header, a
 * TabLayout strip and a ViewPager2 for the pages. The constructor stores each argument as given,
 * and getRoot returns the root.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.AppBarBinding;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppBarBinding headerPanel;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabLayoutBinding(ConstraintLayout root, AppBarBinding headerPanel, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.headerPanel = headerPanel;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
