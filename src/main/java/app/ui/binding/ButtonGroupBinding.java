/*
 * Holds already-inflated views of a ConstraintLayout-rooted screen, including an action button, a
 * ConstraintLayout Group and a nested content binding, so that callers reach them as fields
 * instead of looking them up by ID. The constructor only copies references and checks nothing, and
 * getRoot returns the same ConstraintLayout that was passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;


public final class ButtonGroupBinding implements ViewBinding {
    
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    /**
     * A ConstraintLayout Group changes the visibility of all the views it references in one step.
     */
    @NonNull
    public final Group group;

    /**
     * Another binding nested inside this one, held through the ViewBinding interface, so callers
     * must cast it to the concrete binding they expect.
     */
    @NonNull
    public final ViewBinding contentBinding;

    @NonNull
    public final AppCompatTextView subtitle;
    
    @NonNull
    public final TextView amount;
    
    @NonNull
    public final TextView date;
    
    @NonNull
    public final TextView status;

    public ButtonGroupBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull Group group,
            @NonNull ViewBinding contentBinding,
            @NonNull AppCompatImageView icon,
            @NonNull ImageView iconBackground,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView tvClosePeriodTitle,
            @NonNull TextView amount,
            @NonNull TextView date,
            @NonNull TextView status,
            @NonNull AppCompatTextView tvWarning,
            @NonNull TextView btnPost) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.group = group;
        this.contentBinding = contentBinding;
        this.subtitle = subtitle;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
