/*
 * Gives typed access to a PIN entry screen: a nested header binding, a PinView input, and text
 * views for the hint, the error, the title, the subtitle and a footer. All of them come from views
 * the caller has already inflated. getRoot returns the ConstraintLayout passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.textview.MaterialTextView;


public final class PinCodeBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewBinding header;

    @NonNull
    public final PinView pinInput;
    
    @NonNull
    public final TextView hint;
    
    @NonNull
    public final TextView error;
    
    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final TextView footer;

    public PinCodeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ViewBinding header,
            @NonNull AppCompatImageView icon,
            @NonNull LinearLayout pinContainer,
            @NonNull PinView pinInput,
            @NonNull TextView label,
            @NonNull TextView counter,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView subtitle,
            @NonNull TextView actionHint) {
        this.rootLayout = rootLayout;
        this.header = header;
        this.pinInput = pinInput;
        // Field and parameter names differ here: hint comes from label, error comes from counter,
        // and footer comes from actionHint.
        this.hint = label;
        this.error = counter;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.footer = actionHint;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
