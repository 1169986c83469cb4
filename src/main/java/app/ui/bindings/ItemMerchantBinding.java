/*
 * Wraps one of three layouts behind a single ViewBinding, and the kind field records which
 * constructor built it and so how the Object fields must be cast. inflate builds kind 1 from the
 * item_merchant layout, bind builds kind 2 from an app-bar view, and the six-argument constructor
 * takes any kind directly. Both factories look up their required children by id in a fixed order
 * and throw NullPointerException naming the first id not found.
 */
package app.ui.bindings;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import app.util.CommonUtils;

import net.dorromex.app.R;

public final class ItemMerchantBinding implements ViewBinding {
    // comment: Selects which layout this binding wraps
    public final int kind;
    /**
     * Views are stored as Object because each kind holds different view types here; for kind 2
     * root is an AppBarLayout, while for kind 1 it is a ConstraintLayout.
     */
    public final Object root;
    public final Object logoView;
    public final Object optionsButton;

    public final MaterialTextView titleView;

    public final Object toolbarView;

    public ItemMerchantBinding(ConstraintLayout constraintLayout, View view, View appCompatImageView, MaterialTextView view2, View materialTextView, int i) {
        this.kind = i;
        this.root = constraintLayout;
        this.logoView = view;
        this.optionsButton = appCompatImageView;
        this.titleView = view2;
        this.toolbarView = materialTextView;
    }

    /**
     * Both branches cast root to ConstraintLayout, so this only works for kinds whose root is one.
     * A kind 2 binding would throw ClassCastException here, and getRoot avoids that by casting to
     * AppBarLayout instead.
     */
    public final ConstraintLayout getLayout() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        switch (kind) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            default:
                return (AppBarLayout) this.root;
        }
    }

    public static ItemMerchantBinding bind(View view) {
        // The passed view must itself be the AppBarLayout, since it becomes both root and
        // logoView.
        AppBarLayout layout = (AppBarLayout) view;
        // comment: Id of the view being looked up, reported if it is missing
        int i = R.id.more_option_button;
        AppCompatImageView optionsButton = (AppCompatImageView) CommonUtils.findViewByIdRecursive(view, R.id.more_option_button);
        // Each lookup updates i before it runs, so on failure i names the first missing id. When
        // all three are found, the five-argument constructor yields a kind 2 binding.
        if (optionsButton != null) {
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(view, R.id.toolbar);
            if (toolbar != null) {
                i = R.id.tv_title;
                MaterialTextView title = (MaterialTextView) CommonUtils.findViewByIdRecursive(view, R.id.tv_title);
                if (title != null) {
                    return new ItemMerchantBinding(layout, layout, optionsButton, toolbar, title);
                }
            }
        }
        // Turns the id into its resource name for the message; for example, a missing title gives
        // a message ending in id/tv_title.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemMerchantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the child lookups run on the new view
        // itself. When attachToParent is true the root is added to parent by hand, which needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.item_merchant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // comment: Id of the view being looked up, reported if it is missing
        int i = R.id.iv_gaming_pin_options;
        AppCompatImageView findViewByIdRecursive = (AppCompatImageView) CommonUtils.findViewByIdRecursive(root, R.id.iv_gaming_pin_options);
        if (findViewByIdRecursive != null) {
            i = R.id.iv_logo;
            AppCompatImageView findViewByIdRecursive2 = (AppCompatImageView) CommonUtils.findViewByIdRecursive(root, R.id.iv_logo);
            if (findViewByIdRecursive2 != null) {
                i = R.id.tv_name;
                MaterialTextView findViewByIdRecursive3 = (MaterialTextView) CommonUtils.findViewByIdRecursive(root, R.id.tv_name);
                if (findViewByIdRecursive3 != null) {
                    i = R.id.view_divider;
                    View findViewByIdRecursive4 = CommonUtils.findViewByIdRecursive(root, R.id.view_divider);
                    if (findViewByIdRecursive4 != null) {
                        // The arguments map iv_logo to logoView, the options image to
                        // optionsButton, tv_name to titleView and the divider to the field called
                        // toolbarView, with kind 1.
                        return new ItemMerchantBinding((ConstraintLayout) root, findViewByIdRecursive2, findViewByIdRecursive, findViewByIdRecursive3, findViewByIdRecursive4, 1);
                    }
                }
            }
        }
        Resources resources = root.getResources();
        String resourceName = resources.getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This constructor sets kind 2 every time, and logoView receives the second argument, which
     * bind passes as the same AppBarLayout as root.
     */
    public ItemMerchantBinding(AppBarLayout appBarLayout, AppBarLayout constraintLayout, AppCompatImageView materialTextView, Toolbar toolbar, MaterialTextView materialTextView2) {
        kind = 2;
        this.root = appBarLayout;
        this.logoView = constraintLayout;
        this.optionsButton = materialTextView;
        this.toolbarView = toolbar;
        this.titleView = materialTextView2;
    }
}
