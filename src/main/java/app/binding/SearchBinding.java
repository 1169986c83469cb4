/*
 * Three static factories each find required children by id in an already inflated view and return
 * a typed binding. bindNoResult handles the no-results layout (type 2), bindHalfCircle a layout
 * with two half circles and a line (type 4), and bind an app bar with an end button and a toolbar
 * (type 6). Each factory throws a NullPointerException naming the first missing id. getRoot later
 * casts the stored root back according to type.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.util.CommonUtils;

import net.dorromex.app.R;

// Binding shared by several layouts; the type selects the class of the root view
public final class SearchBinding implements ViewBinding {
    public final int type;
    public final Object rootView;
    public final Object firstChild;
    public final Object secondChild;

    /**
     * firstChild and secondChild come from the second and third view arguments. In bind they are
     * the end button and the toolbar; in bindNoResult they are the footer text and the no-results
     * text.
     */
    public SearchBinding(ViewGroup viewGroup, View view, View view2, View view3, int i) {
        this.type = i;
        this.rootView = viewGroup;
        this.firstChild = view2;
        this.secondChild = view3;
    }

    public static SearchBinding bindNoResult(View view) {
        // i holds the id currently being looked up so the exception message can name it. Lookups
        // run image, footer text, then no-results text, and stop at the first null.
        int i = R.id.iv_search_no_result;
        AppCompatImageView appCompatImageView = (AppCompatImageView) CommonUtils.findChildViewById(view, R.id.iv_search_no_result);
        if (appCompatImageView != null) {
            i = R.id.tv_footer_message;
            MaterialTextView materialTextView = (MaterialTextView) CommonUtils.findChildViewById(view, R.id.tv_footer_message);
            if (materialTextView != null) {
                i = R.id.tv_no_results_found;
                MaterialTextView materialTextView2 = (MaterialTextView) CommonUtils.findChildViewById(view, R.id.tv_no_results_found);
                if (materialTextView2 != null) {
                    // The root is cast to ConstraintLayout, so this factory needs a view of that
                    // class. Type 2 routes getRoot through getConstraintRoot.
                    return new SearchBinding((ConstraintLayout) view, appCompatImageView, materialTextView, materialTextView2, 2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SearchBinding bindHalfCircle(View view) {
        int i = R.id.half_circle_end;
        AppCompatImageView appCompatImageView = (AppCompatImageView) CommonUtils.findChildViewById(view, R.id.half_circle_end);
        if (appCompatImageView != null) {
            i = R.id.half_circle_start;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) CommonUtils.findChildViewById(view, R.id.half_circle_start);
            if (appCompatImageView2 != null) {
                i = R.id.line;
                View line = CommonUtils.findChildViewById(view, R.id.line);
                if (line != null) {
                    // The start half circle is stored as firstChild and the line as secondChild.
                    // Type 4 also resolves through getConstraintRoot.
                    return new SearchBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2, line, 4);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SearchBinding bind(View view) {
        // The cast runs before any lookup, so a view that is not an AppBarLayout throws
        // ClassCastException rather than the missing-view exception.
        AppBarLayout appBarLayout = (AppBarLayout) view;
        int i = R.id.btn_end;
        ImageFilterButton imageFilterButton = (ImageFilterButton) CommonUtils.findChildViewById(view, R.id.btn_end);
        if (imageFilterButton != null) {
            i = R.id.toolbar;
            MaterialToolbar materialToolbar = (MaterialToolbar) CommonUtils.findChildViewById(view, R.id.toolbar);
            if (materialToolbar != null) {
                // Type 6 falls to getRoot's default branch, which returns the root as an
                // AppBarLayout.
                return new SearchBinding(appBarLayout, appBarLayout, imageFilterButton, materialToolbar, 6);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        int type = this.type;
        // Types 0 to 4 are treated as ConstraintLayout roots, and 5 or any other value as
        // AppBarLayout roots. The inner switches in the last two branches cast the same way in
        // every case, so the result depends only on which outer branch is taken.
        switch (type) {
            case 0:
                return getConstraintRoot();
            case 1:
                return getConstraintRoot();
            case 2:
                return getConstraintRoot();
            case 3:
                return getConstraintRoot();
            case 4:
                return getConstraintRoot();
            case 5:
                {
                    AppBarLayout appBarLayout;
                    switch (type) {
                        case 5:
                            appBarLayout = (AppBarLayout) this.rootView;
                            break;
                        default:
                            appBarLayout = (AppBarLayout) this.rootView;
                            break;
                    }
                    return appBarLayout;
                }
            default:
                {
                    AppBarLayout appBarLayout;
                    switch (type) {
                        case 5:
                            appBarLayout = (AppBarLayout) this.rootView;
                            break;
                        default:
                            appBarLayout = (AppBarLayout) this.rootView;
                            break;
                    }
                    return appBarLayout;
                }
        }
    }

    /**
     * Every case casts to ConstraintLayout, so calling this on an AppBarLayout binding, such as
     * one from bind, throws ClassCastException.
     */
    public ConstraintLayout getConstraintRoot() {
        switch (type) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ConstraintLayout) this.rootView;
            case 2:
                return (ConstraintLayout) this.rootView;
            case 3:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }
}
