/*
 * Gives typed access to a scrollable screen with confirm and cancel buttons, built from views the
 * caller has already inflated. getRoot returns the ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScrollButtonsBinding implements ViewBinding {
    
    @NonNull
    public final ScrollView rootLayout;

    @NonNull
    public final Button confirmButton;
    
    @NonNull
    public final Button cancelButton;

    public ScrollButtonsBinding(
            @NonNull ScrollView rootLayout,
            @NonNull Button confirmButton,
            @NonNull Button cancelButton,
            @NonNull ImageView avatarImage,
            @NonNull TextView label,
            @NonNull TextView caption) {
        this.rootLayout = rootLayout;
        // Both buttons share the Button type, so their argument order decides which one is confirm
        // and which is cancel.
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
