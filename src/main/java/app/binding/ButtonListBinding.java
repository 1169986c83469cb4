/*
 * Holds the views of a screen built on a ConstraintLayout root, with an action button, a
 * RecyclerView list and a footer. The footer comes wrapped in a nested ItemDetailBinding, so
 * callers reach its children through that binding's own fields. getRoot returns the
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ButtonListBinding implements ViewBinding {
    public final Button actionButton;
    public final ConstraintLayout rootView;
    public final ItemDetailBinding footer;
    public final RecyclerView recyclerView;

    public ButtonListBinding(ConstraintLayout constraintLayout, Button button, ItemDetailBinding itemDetailBinding, AppCompatImageView appCompatImageView, RecyclerView recyclerView, MaterialTextView materialTextView) {
        this.rootView = constraintLayout;
        this.actionButton = button;
        this.footer = itemDetailBinding;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
