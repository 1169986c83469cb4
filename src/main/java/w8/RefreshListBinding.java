package w8;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import binding.LoadingListBinding;
import binding.ToolbarBinding;

/**
 * ViewBinding for the layout that contains a loading indicator, a set of
 * eight list item bindings, an option view and a pull-to-refresh container.
 * <p>
 * This binding exposes strongly-typed references to all module views used
 * by the list/refresh UI.
 */
public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * loadingItem1 to loadingItem8 are separate bindings of one type, assigned in parameter order.
     * Swapping two arguments compiles and silently reorders them.
     */
    @NonNull
    public final LoadingListBinding loadingItem1;

    @NonNull
    public final LoadingListBinding loadingItem2;

    @NonNull
    public final LoadingListBinding loadingItem3;

    @NonNull
    public final LoadingListBinding loadingItem4;

    @NonNull
    public final LoadingListBinding loadingItem5;

    @NonNull
    public final LoadingListBinding loadingItem6;

    @NonNull
    public final LoadingListBinding loadingItem7;

    @NonNull
    public final LoadingListBinding loadingItem8;

    /**
     * The root of an ItemBankOptionBinding is a ConstraintLayout or a LinearLayout depending on
     * its mode. Use its getRoot, since its getLayout always casts to ConstraintLayout.
     */
    @NonNull
    public final ItemBankOptionBinding listBinding;

    @NonNull
    public final ToolbarBinding contentBinding;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final SwipeRefreshLayout itemList;

    /**
     * All thirteen arguments are stored unchanged. Nothing is validated, so non-null values rest
     * on the annotations and the caller.
     */
    public RefreshListBinding(
            @NonNull ConstraintLayout root,
            @NonNull LoadingListBinding loadingItem1,
            @NonNull LoadingListBinding loadingItem2,
            @NonNull LoadingListBinding loadingItem3,
            @NonNull LoadingListBinding loadingItem4,
            @NonNull LoadingListBinding loadingItem5,
            @NonNull LoadingListBinding loadingItem6,
            @NonNull LoadingListBinding loadingItem7,
            @NonNull LoadingListBinding loadingItem8,
            @NonNull ItemBankOptionBinding listBinding,
            @NonNull ToolbarBinding contentBinding,
            @NonNull ProgressBar loadingIndicator,
            @NonNull SwipeRefreshLayout itemList) {
        this.root = root;
        this.loadingItem1 = loadingItem1;
        this.loadingItem2 = loadingItem2;
        this.loadingItem3 = loadingItem3;
        this.loadingItem4 = loadingItem4;
        this.loadingItem5 = loadingItem5;
        this.loadingItem6 = loadingItem6;
        this.loadingItem7 = loadingItem7;
        this.loadingItem8 = loadingItem8;
        this.listBinding = listBinding;
        this.contentBinding = contentBinding;
        this.loadingIndicator = loadingIndicator;
        this.itemList = itemList;
    }

    /**
     * Returns the root view of this binding - the main ConstraintLayout
     * that contains all child views for the list screen.
     *
     * @return the root {@link View} (a {@link ConstraintLayout})
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
