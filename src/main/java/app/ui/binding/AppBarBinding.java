/*
 * Holds references to the views of an app bar, with one class covering several layouts that the
 * variant number tells apart. bind looks up a toolbar and a title under an AppBarLayout root and
 * produces variant 3, while the four-view constructor builds variant 2 around SquareLinearLayout
 * views. The view fields are typed Object, so getRoot switches on variant to decide which type to
 * cast appBar to before returning it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import app.util.CommonUtils;
import net.dorromex.app.R;
import net.dorromex.ui_lib.views.SquareLinearLayout;

public final class AppBarBinding implements ViewBinding {
    /**
     * getRoot and getContainer read this to choose the cast for appBar: 0 and 1 go through the
     * ConstraintLayout cast, 2 uses SquareLinearLayout, and 3 or any other value uses
     * AppBarLayout.
     */
    public final int variant;

    public final Object appBar;
    public final Object layout;
    public final Object toolbar;
    public final Object title;

    public static AppBarBinding bind(@NonNull View rootView) {
        // id holds the ID currently being searched for, so when a lookup returns null it names the
        // missing view; for example, if the toolbar is found but no title, the exception message
        // names R.id.tv_title.
        int id;
        missingId: {
            // The root itself must be an AppBarLayout, and any other view type fails this cast
            // with ClassCastException before either lookup runs.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) CommonUtils.findViewByIdRecursive(rootView, R.id.toolbar);
            if (toolbar != null) {
                id = R.id.tv_title;
                MaterialTextView tvTitle = (MaterialTextView) CommonUtils.findViewByIdRecursive(rootView, id);
                                if (tvTitle != null) {
                    return new AppBarBinding(appBarLayout, appBarLayout, toolbar, tvTitle, 3);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (variant) {
            case 0:
            case 1:
                return getContainer();
            case 2:
                return (SquareLinearLayout) appBar;
            case 3:
            default:
                switch (variant) {
                    case 3:
                        return (AppBarLayout) appBar;
                    default:
                        return (AppBarLayout) appBar;
                }
        }
    }

    /**
     * Casts appBar to ConstraintLayout whatever the variant, so this works only on bindings whose
     * appBar really is a ConstraintLayout, such as variants 0 and 1 reached through getRoot.
     */
    public ConstraintLayout getContainer() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) appBar;
            case 1:
            default:
                return (ConstraintLayout) appBar;
        }
    }

    public AppBarBinding(
            @NonNull ViewGroup appBar,
            @NonNull View layout,
            @NonNull View toolbar,
            @NonNull View title,
            int variant) {
        this.variant = variant;
        this.appBar = appBar;
        this.layout = layout;
        this.toolbar = toolbar;
        this.title = title;
    }

    public AppBarBinding(
            @NonNull SquareLinearLayout appBar,
            @NonNull SquareLinearLayout layoutHeader,
            @NonNull AppCompatImageView tvAppName,
            @NonNull MaterialTextView tvPin) {
        // Here toolbar receives tvPin and title receives tvAppName, so in variant 2 these fields
        // hold a text view and an image view.
        this.variant = 2;
        this.appBar = appBar;
        this.layout = layoutHeader;
        this.title = tvAppName;
        this.toolbar = tvPin;
    }
}
