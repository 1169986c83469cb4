package app.favorite;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import java.util.List;

import app.base.BaseFragment;
import app.base.ListDiffAdapter;
import app.dialog.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

import net.dorromex.pay_bills.databinding.FragmentSearchBillerBinding;
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;
import net.dorromex.pay_bills.presentation.favorite_billers.GarleMexFragment;

/**
 * Observer for two screens, picked by kind: 14 is the biller search's loading flag, any other
 * kind the favorite billers list.
 */
public final class FragmentEventDispatcher implements Observer<Object> {
    public final int kind;
    public final BaseFragment target;

    public FragmentEventDispatcher(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 14: {
                SearchBillerFragment fragment = (SearchBillerFragment) target;
                Boolean loading = (Boolean) o;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading) {
                    ProgressBar pbLoading = ((FragmentSearchBillerBinding) fragment.getViewBinding()).pbLoading;
                    Intrinsics.checkNotNullExpressionValue(pbLoading, "viewBinding.pbLoading");
                    DialogUtils.show(pbLoading);
                } else {
                    ProgressBar pbLoading = ((FragmentSearchBillerBinding) fragment.getViewBinding()).pbLoading;
                    Intrinsics.checkNotNullExpressionValue(pbLoading, "viewBinding.pbLoading");
                    DialogUtils.gone(pbLoading);
                }
                return;
            }
            default: {
                GarleMexFragment fragment = (GarleMexFragment) target;
                List list = (List) o;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ListDiffAdapter adapter = fragment.getAdapter();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                adapter.submitList(list);
                return;
            }
        }
    }
}
