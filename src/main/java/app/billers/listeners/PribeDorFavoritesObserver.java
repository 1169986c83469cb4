/*
 * Serves as the observer for two streams of the biller search fragment, with the stream chosen by
 * the mode given to the constructor. Mode 0 hands a new list to the fragment's adapter. Any other
 * mode shows a toast confirming that a favorite was added (true) or removed (false).
 */
package app.billers.listeners;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.List;

import net.dorromex.app.R;
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;

import app.base.ListDiffAdapter;
import app.util2.ToastUtils;

public final class PribeDorFavoritesObserver implements Observer {
    public final int mode;
    public final SearchBillerFragment fragment;

    public PribeDorFavoritesObserver(final SearchBillerFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        switch (mode) {
            case 0:
                {
                    // Mode 0 casts the value to a List without checking it, so any other type
                    // fails here with a ClassCastException.
                    List list = (List) obj;
                    ListDiffAdapter adapter = fragment.getAdapter();
                    adapter.submitList(list);
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    // The Boolean is unboxed, so the value must not be null; true picks the add
                    // message and false the remove message.
                    Boolean added = (Boolean) obj;
                    String message;
                    if (added) {
                        message = fragment.getString(R.string.message_add_to_favorites_success);
                    } else {
                        message = fragment.getString(R.string.message_remove_from_favorites_success);
                    }
                    // requireContext throws if the fragment is no longer attached when the value
                    // arrives.
                    Context context = fragment.requireContext();
                    ToastUtils.showToast(context, message);
                    return;
                }
        }
    }
}
