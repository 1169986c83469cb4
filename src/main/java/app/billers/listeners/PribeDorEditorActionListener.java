/*
 * Handles the keyboard action on the biller search field. Action id 4 copies the field's text into
 * the fragment's query and posts the fragment's helper task on its main handler to run 113 ms
 * later.
 */
package app.billers.listeners;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;

import net.dorromex.pay_bills.databinding.FragmentSearchBillerBinding;

public final class PribeDorEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchBillerFragment fragment;

    public PribeDorEditorActionListener(SearchBillerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        boolean handled;
        // Only action id 4 is consumed; returning false for any other action leaves it to the
        // system's default handling.
        if (i == 4) {
            fragment.setQuery(String.valueOf(
                    ((FragmentSearchBillerBinding) fragment.getViewBinding()).etSearch.getText()));
            fragment.getMainHandler().postDelayed(fragment.getHelper(), 113L);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
