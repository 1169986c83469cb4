package w8;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.ui_lib.views.SupportInformationView;

import app.ui.binding.AppBarBinding;

/**
 * ViewBinding implementation for the SupportInfoList screen.
 *
 * <p>This binding class provides typed access to the root {@link ConstraintLayout}
 * and references to the view components used by the support information
 * list screen (content binding, icon, components list and label).</p>
 */
public final class SupportInfoListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A nested binding, not a View; use its own getRoot to reach its views.
     */
    @NonNull
    public final AppBarBinding contentBinding;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RecyclerView components;

    @NonNull
    public final MaterialTextView label;

    /**
     * Stores root, contentBinding, icon, components and label only. The title and logo arguments
     * are accepted but not kept, so they can be reached only through root.
     */
    public SupportInfoListBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppBarBinding contentBinding,
            @NonNull AppCompatImageView icon,
            @NonNull RecyclerView components,
            @NonNull MaterialTextView label,
            @NonNull MaterialTextView title,
            @NonNull SupportInformationView logo) {
        this.root = root;
        this.contentBinding = contentBinding;
        this.icon = icon;
        this.components = components;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns root as given; getRoot never inflates or looks up views.
        return root;
    }

}
