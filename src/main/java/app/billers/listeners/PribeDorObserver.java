/*
 * Callback for the biller search fragment with two roles. As an activity result callback, a result
 * code of -1 (Activity.RESULT_OK) navigates from biller search to the biller categories screen. As
 * an observer, the constructor's mode picks the behavior: mode 1 rebinds one adapter row, and any
 * other mode hides or shows the no-results layout.
 */
package app.billers.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import android.view.View;
import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.recyclerview.widget.RecyclerView;

import net.dorromex.app.R;
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;

import net.dorromex.pay_bills.databinding.FragmentSearchBillerBinding;
import app.dialog.DialogUtils;
import app.util.CommonUtils;

public final class PribeDorObserver implements ActivityResultCallback<ActivityResult>, Observer {
    public final int mode;
    public final SearchBillerFragment fragment;

    public PribeDorObserver(final SearchBillerFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(final ActivityResult obj) {
        ActivityResult result = obj;
        // A cancelled result, or any code other than -1, keeps the user on the search screen.
        if (result.getResultCode() == -1) {
            CommonUtils.navigate(fragment, new ActionOnlyNavDirections(R.id.action_searchBillers_to_billerCategoriesFragment));
        }
    }

    @Override
    public void onChanged(final Object obj) {
        switch (mode) {
            case 1:
                {
                    // The value is the adapter position of the changed item, so only that row is
                    // rebound instead of the whole list.
                    Integer position = (Integer) obj;
                    RecyclerView.Adapter adapter = fragment.getAdapter();
                    adapter.notifyItemChanged(position);
                    return;
                }
            default:
                {
                    Boolean value = (Boolean) obj;
                    // A null value would fail on unboxing. Each branch looks the layout up again
                    // from the fragment's current view binding, so no view reference is held
                    // between changes.
                    if (value) {
                        View layout = ((FragmentSearchBillerBinding) fragment.getViewBinding()).includeNoResultsFound.getRoot();
                        DialogUtils.gone(layout);
                    } else {
                        View layout = ((FragmentSearchBillerBinding) fragment.getViewBinding()).includeNoResultsFound.getRoot();
                        DialogUtils.show(layout);
                    }
                    return;
                }
        }
    }
}
