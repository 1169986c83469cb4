/*
 * One click listener type serves two tasks, chosen by an integer kind. Kind 0 puts a saved account
 * into selection mode; any other kind copies a text value to the clipboard and shows a toast. The
 * three Object fields are cast in onClick to the types each task needs, so the constructor
 * arguments must match the kind.
 */
package app.sendmoney.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.FormPresets;

import app.util2.ToastUtils;

import net.dorromex.app.R;
import net.dorromex.core.data.model.Form;
import net.dorromex.core.data.model.sendmoney.SaveAccountMode;
import net.dorromex.core.data.model.sendmoney.SavedAccount;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    @NonNull
    public final Object subject;

    @NonNull
    public final Object secondary;

    @NonNull
    public final Object holder;

    public ActionClickListener(@NonNull Object subject, @NonNull Object secondary, @NonNull Object holder, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.secondary = secondary;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // If the objects do not match kind 0's order (account, adapter, holder), these casts
            // throw ClassCastException.
            case 0 -> accountSelectionClickListener((SavedAccount) this.subject, (SavedAccountAdapter) this.secondary, (RecyclerView.ViewHolder) this.holder);
            default -> setTransactionReceipt((LinearLayout) this.subject, (String) this.secondary, (Form) this.holder);
        }
    }

    /**
     * Marks the item for selection and redraws only the row at the holder's current adapter
     * position. It then calls onLoading(false) on the adapter's accounts object.
     */
    public static void accountSelectionClickListener(SavedAccount item, SavedAccountAdapter adapter, RecyclerView.ViewHolder holder) {
        item.setSelectionMode(SaveAccountMode.SELECTION);
        adapter.notifyItemChanged(holder.getBindingAdapterPosition());
        adapter.getAccounts().onLoading(false);
    }

    /**
     * Copies value under the form's label, then confirms with a toast whose message names that
     * same label. All three getContext calls read the same view.
     */
    public static void setTransactionReceipt(LinearLayout this_setTransactionReceipt, String value, Form it) {
        Context context = this_setTransactionReceipt.getContext();
        FormPresets.copyToClipboard(context, value, it.getLabel());
        Context context2 = this_setTransactionReceipt.getContext();
        String string = this_setTransactionReceipt.getContext().getString(R.string.message_success_copy_to_clipboard, it.getLabel());
        ToastUtils.showToast(context2, string);
    }
}
