/*
 * Gives typed access to a scrollable form with a submit button, an input field, a progress bar and
 * a message text, all built from views the caller has already inflated. getRoot returns the
 * ScrollView passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ScrollFormBinding implements ViewBinding {
    
    @NonNull
    public final ScrollView rootLayout;

    @NonNull
    public final AppCompatButton submitButton;
    
    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MaterialTextView message;

    public ScrollFormBinding(
            @NonNull ScrollView rootLayout,
            @NonNull AppCompatButton submitButton,
            @NonNull AppCompatEditText inputField,
            @NonNull ImageView avatarImage,
            @NonNull LinearLayout header,
            @NonNull ProgressBar progress,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView message,
            @NonNull MaterialTextView subtitle) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.progress = progress;
        // message comes from the parameter of the same name, which sits between title and
        // subtitle. All three are MaterialTextView, so the argument order decides which text this
        // field holds.
        this.message = message;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
