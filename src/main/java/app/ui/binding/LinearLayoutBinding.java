/*
 * Gives typed access to a LinearLayoutCompat holding a button, a label and a caption, built from
 * views the caller has already inflated. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class LinearLayoutBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final Button button;
    
    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialTextView caption;

    public LinearLayoutBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull Button button,
            @NonNull TextView label,
            @NonNull MaterialTextView caption,
            @NonNull MaterialTextView hint) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.label = label;
        // caption and hint share the MaterialTextView type, so caption is the field to read, and
        // passing the two in the wrong order would still compile.
        this.caption = caption;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
