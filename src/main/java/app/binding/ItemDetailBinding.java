/*
 * One binding class serves three layouts, told apart by type. Type 3 is the detail field row from
 * inflate, type 4 the app bar from bind, and type 1 the ConstraintLayout with two images and a
 * text view from the four-argument constructor. Each constructor stores the children in generic
 * slots and also in the aliases labelView, valueView and dividerView. getRoot casts the root back
 * to the class its type implies.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.util.CommonUtils;

import net.dorromex.app.R;

public final class ItemDetailBinding implements ViewBinding {
    public final int type;
    public final Object rootView;
    public final Object firstChild;
    public final Object secondChild;
    public final Object thirdChild;
    /**
     * Names the screens read the children by: for an AppBarLayout binding (bind), dividerView is
     * the toolbar (thirdChild) and valueView the delete image (secondChild).
     */
    public final Object dividerView;
    public final Object valueView;
    /** The same child as firstChild, under the name the detail dialogs read. */
    public final Object labelView;

    /**
     * Children map in order to firstChild, secondChild and thirdChild, and labelView, valueView
     * and dividerView are set to the same three views. bind passes the AppBarLayout as both the
     * root and the first view.
     */
    public ItemDetailBinding(ViewGroup viewGroup, View view, View view2, View view3, int i) {
        this.type = i;
        this.rootView = viewGroup;
        this.firstChild = view;
        this.secondChild = view2;
        this.thirdChild = view3;
        this.dividerView = view3;
        this.valueView = view2;
        this.labelView = view;
    }

    public static ItemDetailBinding bind(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        // i tracks the id currently being looked up, so the exception names the first missing
        // view. The delete image is checked before the toolbar.
        int i = R.id.delete_button;
        AppCompatImageView appCompatImageView = (AppCompatImageView) CommonUtils.findChildViewById(view, R.id.delete_button);
        if (appCompatImageView != null) {
            i = R.id.toolbar;
            MaterialToolbar materialToolbar = (MaterialToolbar) CommonUtils.findChildViewById(view, R.id.toolbar);
            if (materialToolbar != null) {
                return new ItemDetailBinding(appBarLayout, appBarLayout, appCompatImageView, materialToolbar, 4);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemDetailBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and attachToParent false, so the caller must add the returned
        // root to a container itself.
        View view = layoutInflater.inflate(R.layout.item_transaction_detail_field, null, false);
        int i = com.prinovo.sdk.R.id.divider;
        // The divider id comes from the SDK's R class rather than the app's. Lookups run divider,
        // then label, then value, and stop at the first that is missing.
        View findChildViewById = CommonUtils.findChildViewById(view, com.prinovo.sdk.R.id.divider);
        if (findChildViewById != null) {
            i = R.id.tv_label;
            MaterialTextView materialTextView = (MaterialTextView) CommonUtils.findChildViewById(view, R.id.tv_label);
            if (materialTextView != null) {
                i = R.id.tv_value;
                MaterialTextView materialTextView2 = (MaterialTextView) CommonUtils.findChildViewById(view, R.id.tv_value);
                if (materialTextView2 != null) {
                    return new ItemDetailBinding((LinearLayoutCompat) view, findChildViewById, materialTextView, materialTextView2, 3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        // Types 0 to 2 go through getConstraintRoot, and type 3 is a LinearLayoutCompat. Any other
        // value, such as the 4 from bind, is treated as an AppBarLayout. A type that does not
        // match the root throws ClassCastException.
        switch (type) {
            case 0:
                return getConstraintRoot();
            case 1:
                return getConstraintRoot();
            case 2:
                return getConstraintRoot();
            case 3:
                return (LinearLayoutCompat) this.rootView;
            default:
                return (AppBarLayout) this.rootView;
        }
    }

    /**
     * Every branch performs the same ConstraintLayout cast, so calling this on a type 3 or type 4
     * binding throws ClassCastException.
     */
    public ConstraintLayout getConstraintRoot() {
        switch (type) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * Overload used by inflate. The divider goes to thirdChild and dividerView, the label to
     * firstChild and labelView, and the value text to secondChild and valueView.
     */
    public ItemDetailBinding(ViewGroup viewGroup, View view, MaterialTextView materialTextView, MaterialTextView materialTextView2, int i) {
        this.type = i;
        this.rootView = viewGroup;
        this.thirdChild = view;
        this.firstChild = materialTextView;
        this.secondChild = materialTextView2;
        this.dividerView = view;
        this.valueView = materialTextView2;
        this.labelView = materialTextView;
    }

    /**
     * Always type 1. The first image becomes secondChild and valueView, the second image
     * thirdChild and dividerView, and the text view firstChild and labelView.
     */
    public ItemDetailBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, MaterialTextView materialTextView) {
        this.type = 1;
        this.rootView = constraintLayout;
        this.secondChild = appCompatImageView;
        this.thirdChild = appCompatImageView2;
        this.firstChild = materialTextView;
        this.dividerView = appCompatImageView2;
        this.valueView = appCompatImageView;
        this.labelView = materialTextView;
    }
}
