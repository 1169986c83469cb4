/*
 * Wraps a single ConstraintLayout as a ViewBinding, for callers that need only the root view;
 * getRoot returns that layout unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintLayoutBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;

    public ConstraintLayoutBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
