/*
 * Handles a long press on a saved-account row by calling onFinished on the owning adapter's
 * accounts object.
 */
package app.sendmoney.adapters;

import android.view.View;

import androidx.annotation.NonNull;

public final class LongPressListener implements View.OnLongClickListener {

    @NonNull
    public final SavedAccountAdapter owner;

    public LongPressListener(SavedAccountAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        return accountSelectionLongClickListener(this.owner);
    }

    public static boolean accountSelectionLongClickListener(SavedAccountAdapter adapter) {
        adapter.getAccounts().onFinished();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
