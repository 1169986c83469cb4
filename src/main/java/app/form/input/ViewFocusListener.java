/*
 * Sends each focus change to an optional result callback, with the view given at construction and
 * whether that focus was gained.
 */
package app.form.input;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ResultCallback;

public final class ViewFocusListener implements View.OnFocusChangeListener {

    @Nullable
    public final ResultCallback validator;

    @NonNull
    public final View inputView;

    public ViewFocusListener(@Nullable ResultCallback validator, @NonNull View inputView) {
        this.validator = validator;
        this.inputView = inputView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Nothing runs when no validator was supplied.
        if (this.validator != null) {
            this.validator.onResult(this.inputView, hasFocus);
        }
    }
}
