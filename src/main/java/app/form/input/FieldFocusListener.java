/*
 * Passes each focus change to an optional result callback. It hands over the view stored at
 * construction, not the view the event names, plus whether focus was gained.
 */
package app.form.input;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ResultCallback;

public final class FieldFocusListener implements View.OnFocusChangeListener {

    @Nullable
    public final ResultCallback validator;

    @NonNull
    public final View inputView;

    public FieldFocusListener(@Nullable ResultCallback validator, @NonNull View inputView) {
        this.validator = validator;
        this.inputView = inputView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // With no validator, focus changes do nothing.
        if (this.validator != null) {
            this.validator.onResult(this.inputView, hasFocus);
        }
    }
}
