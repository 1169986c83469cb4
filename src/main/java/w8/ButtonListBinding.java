package w8;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import app.ui.binding.AppBarBinding;

/**
 * ViewBinding implementation for the ButtonList screen.
 *
 * <p>This binding class exposes typed references to top-level
 * views: root layout, action button, header binding, image and list.
 */
public final class ButtonListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /** Primary action button. */
    @NonNull
    public final Button actionButton;

    /** Header binding. */
    @NonNull
    public final AppBarBinding contentBinding;

    /** Status image. */
    @NonNull
    public final AppCompatImageView statusImage;

    /** RecyclerView that displays a list of items. */
    @NonNull
    public final RecyclerView itemsRecycler;

    /**
     * The headerView argument is stored as contentBinding. emptyLabel is accepted but not kept, so
     * it can be found only through root.
     */
    public ButtonListBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button actionButton,
            @NonNull AppBarBinding headerView,
            @NonNull AppCompatImageView statusImage,
            @NonNull RecyclerView itemsRecycler,
            @NonNull MaterialTextView emptyLabel) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentBinding = headerView;
        this.statusImage = statusImage;
        this.itemsRecycler = itemsRecycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns root unchanged; the nested contentBinding exposes its own root separately.
        return root;
    }

}
