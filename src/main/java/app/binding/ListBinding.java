/*
 * Holds a ConstraintLayout root with an image button, a RecyclerView and a title text view. type
 * is stored, but getRoot and getRootLayout return the same root for every value, so any type works
 * with this binding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
    public final int type;
    public final ConstraintLayout rootView;
    public final AppCompatImageButton button;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleView;

    public ListBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, RecyclerView recyclerView, AppCompatTextView appCompatTextView, int i) {
        this.type = i;
        this.rootView = constraintLayout;
        this.button = appCompatImageButton;
        this.recyclerView = recyclerView;
        this.titleView = appCompatTextView;
    }

    @Override
    public View getRoot() {
        // getRoot delegates to getRootLayout, which needs no cast because rootView is already
        // declared as a ConstraintLayout.
        switch (type) {
            case 0:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    public ConstraintLayout getRootLayout() {
        switch (type) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
