/*
 * One binding class serves several container layouts, and the stored type decides how getRoot
 * casts the root.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// Binding class for a container layout with child views
public final class ContainerBinding implements ViewBinding {
    public final int type;
    public final Object rootView;
    public final Object childView;

    public ContainerBinding(ViewGroup viewGroup, View view, int i) {
        this.type = i;
        this.rootView = viewGroup;
        this.childView = view;
    }

    @Override
    public View getRoot() {
        // Type 0 casts to ConstraintLayout, 1 to CardView, and any other value to LinearLayout. A
        // root of a different class throws ClassCastException here, so type must match the view
        // passed to the constructor.
        switch (type) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (CardView) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }
}
