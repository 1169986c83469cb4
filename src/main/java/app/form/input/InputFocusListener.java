/*
 * Relays focus changes of an input to an optional result callback. The callback receives the
 * stored input view and the new focus state.
 */
package app.form.input;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ResultCallback;

public final class InputFocusListener implements View.OnFocusChangeListener {

    @Nullable
    public final ResultCallback validator;

    @NonNull
    public final View inputView;

    public InputFocusListener(@Nullable ResultCallback validator, @NonNull View inputView) {
        this.validator = validator;
        this.inputView = inputView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // A null validator makes this listener a no-op.
        if (this.validator != null) {
            this.validator.onResult(this.inputView, hasFocus);
        }
    }
}
