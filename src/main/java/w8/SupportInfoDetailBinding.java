/*
 * Keeps typed references to a support-information detail screen's root, app bar binding, icon,
 * component list and one label, taken from the constructor's arguments. getRoot returns the root
 * layout for attaching.
 */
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

public final class SupportInfoDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppBarBinding contentBinding;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RecyclerView components;

    @NonNull
    public final MaterialTextView label;

    /**
     * label takes the fifth argument; the title right after it is also a MaterialTextView, so
     * swapping the two compiles but binds the other text view.
     */
    public SupportInfoDetailBinding(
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
        return root;
    }

}
