/*
 * Forwards a compound button's checked-state change to an optional two-argument callback, passing
 * the new state and the field taken from the stored transaction form.
 */
package app.form.input;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function2;

import net.dorromex.transaction_form.domain.TransactionForm;

public final class FieldCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Nullable
    public final Function2 callback;

    @NonNull
    public final TransactionForm transactionForm;

    public FieldCheckedListener(@Nullable Function2 callback, @NonNull TransactionForm transactionForm) {
        this.callback = callback;
        this.transactionForm = transactionForm;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // With no callback the change is ignored. The field is looked up at each change, not at
        // construction.
        if (this.callback != null) {
            this.callback.invoke(isChecked, this.transactionForm.getForm().getField());
        }
    }
}
