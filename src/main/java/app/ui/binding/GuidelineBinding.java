/*
 * Gives typed access to a ConstraintLayout row with an icon and two text labels, built from views
 * the caller has already inflated. getRoot returns the outer layout passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class GuidelineBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView icon;
    
    @NonNull
    public final TextView primaryLabel;
    
    @NonNull
    public final TextView secondaryLabel;

    public GuidelineBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout content,
            @NonNull Guideline guideline,
            @NonNull AppCompatImageView primaryIcon,
            @NonNull AppCompatImageView secondaryIcon,
            @NonNull TextView primaryLabel,
            @NonNull TextView secondaryLabel) {
        this.rootLayout = rootLayout;
        // icon is taken from primaryIcon. The secondaryIcon, the inner content layout and the
        // Guideline are accepted as arguments but are not stored in fields.
        this.icon = primaryIcon;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
