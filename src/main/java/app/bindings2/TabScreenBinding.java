package app.bindings2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.AppBarBinding;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a screen with a toolbar, an icon, a tab layout and a view pager.
 */
public final class TabScreenBinding implements ViewBinding {
    /** Root container for the screen which is also the returned view. */
    public final ConstraintLayout root;
    /**
     * toolbar is a nested binding object, not a view.
     */
    public final AppBarBinding toolbar;
    public final AppCompatImageView icon;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Each parameter goes straight into the field of the same name. Nothing is checked, so a null
     * argument is stored as given.
     */
    public TabScreenBinding(ConstraintLayout root,
                            AppBarBinding toolbar,
                            AppCompatImageView icon,
                            TabLayout tabLayout,
                            ViewPager2 viewPager) {
        this.root = root;
        this.toolbar = toolbar;
        this.icon = icon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /** Returns the root view of this binding. */
    @Override
    public View getRoot() {
        return root;
    }
}
