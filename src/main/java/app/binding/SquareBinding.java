/*
 * Binding shared by two root kinds, each holding a child view and an AppCompatTextView label. Type
 * 0 means the root is a ConstraintLayout, and any other value means a SquareLinearLayout; getRoot
 * casts to match. A type that does not match the root passed to the constructor makes getRoot
 * throw ClassCastException.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.dorromex.ui_lib.views.SquareLinearLayout;

public final class SquareBinding implements ViewBinding {
    public final int type;
    public final Object rootView;
    public final Object childView;
    public final Object labelView;

    public SquareBinding(ViewGroup viewGroup, View view, AppCompatTextView appCompatTextView, int i) {
        this.type = i;
        this.rootView = viewGroup;
        this.childView = view;
        this.labelView = appCompatTextView;
    }

    @Override
    public View getRoot() {
        switch (type) {
            case 0:
                return (ConstraintLayout) this.rootView;
            default:
                return (SquareLinearLayout) this.rootView;
        }
    }
}
