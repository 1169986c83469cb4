/*
 * Ticking a row's checkbox moves the adapter's single selectedPosition to that row. The listener
 * stores the holder's e() value there and passes both the old and the new value to the adapter's
 * f. Unticking changes nothing in this listener.
 */
package app.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectBankAccountAdapter.SelectAccountViewHolder;

// Listener for checkbox state changes
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SelectBankAccountAdapter adapter = this.adapter;
        SelectAccountViewHolder holder = this.holder;
        if (z) {
            // Move the selection to this holder and refresh the old and the new row
            int previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = holder.e();
            adapter.f(previousPosition);
            adapter.f(holder.e());
        }
    }

    public final SelectBankAccountAdapter adapter;
    public final SelectAccountViewHolder holder;

    public CheckedChangeListener(SelectBankAccountAdapter adapter, SelectAccountViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
