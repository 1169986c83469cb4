/*
 * Reacts to GarleMexFragment events in three ways. With kind 0 it mirrors a Boolean loading flag
 * onto the swipe refresh indicator and the bottom progress bar. With any other kind it shows a
 * toast saying whether adding a favorite worked. As an activity result callback it moves to the
 * biller categories screen after an OK result. The loading branch reads the fragment's
 * FavoriteBillersBinding, so it needs a bound view when a value arrives.
 */
package app.garlemex;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import app.dialog.DialogUtils;
import androidx.navigation.ActionOnlyNavDirections;
import app.util.CommonUtils;

import databinding.FavoriteBillersBinding;

import net.dorromex.app.R;
import net.dorromex.pay_bills.presentation.favorite_billers.GarleMexFragment;

import kotlin.jvm.internal.Intrinsics;

import app.util2.ToastUtils;

public final class GarleMexResultObserver implements Observer, ActivityResultCallback<ActivityResult> {
    /**
     * Set at construction. 0 selects the loading branch, and every other value selects the
     * add-to-favorites branch.
     */
    public final int kind;
    public final GarleMexFragment fragment;

    public GarleMexResultObserver(GarleMexFragment garleMexFragment, int kind) {
        this.kind = kind;
        this.fragment = garleMexFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // kind 0 follows the loading state, any other kind reports the result of adding a favorite
        switch (this.kind) {
            case 0: {
                BaseFragment fragment = this.fragment;
                Boolean isLoading = (Boolean) obj;
                int initialPage = GarleMexFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isLoading, "it");
                if (isLoading.booleanValue()) {
                    // The bottom progress bar is only shown when the swipe refresh indicator is not already running
                    if (!((FavoriteBillersBinding) fragment.getBinding()).swipeRefresh.isRefreshing()) {
                        // For example, a pull sets isRefreshing to true, so a true loading value
                        // leaves this bar hidden; a load started any other way shows it. This
                        // keeps two indicators from running at once.
                        ProgressBar progressBar = ((FavoriteBillersBinding) fragment.getBinding()).pbLoadingMoreItem;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "viewBinding.pbLoadingMoreItem");
                        DialogUtils.show(progressBar);
                    }
                } else {
                    ((FavoriteBillersBinding) fragment.getBinding()).swipeRefresh.setRefreshing(false);
                    ProgressBar progressBar2 = ((FavoriteBillersBinding) fragment.getBinding()).pbLoadingMoreItem;
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "viewBinding.pbLoadingMoreItem");
                    DialogUtils.gone(progressBar2);
                    break;
                }
                break;
            }
            default: {
                GarleMexFragment fragment = this.fragment;
                Boolean isAdded = (Boolean) obj;
                int initialPage = GarleMexFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isAdded, "it");
                // true picks the add success text and false picks the failure text. A null value
                // is rejected by the check above before it is unboxed.
                String string = isAdded.booleanValue() ? fragment.getString(R.string.message_add_to_favorites_success) : fragment.getString(R.string.error_add_to_favorites_fail);
                Intrinsics.checkNotNullExpressionValue(string, "if (it) {\n              \u2026rites_fail)\n            }");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ToastUtils.showToast(context, string);
                break;
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        GarleMexFragment fragment = this.fragment;
        ActivityResult result = obj;
        int initialPage = GarleMexFragment.INITIAL_PAGE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // -1 is Activity.RESULT_OK. A cancelled result, or any other code, leaves the user on this
        // screen.
        if (result.getResultCode() == -1) {
            CommonUtils.navigate(fragment, new ActionOnlyNavDirections(R.id.action_garleMex_to_billerCategoriesFragment));
        }
    }
}
