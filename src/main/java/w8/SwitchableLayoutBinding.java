/*
 * Holds the views of several layouts that share one set of children, and mode records which layout
 * produced the binding. Children whose class differs between layouts are typed Object, and both
 * constructors also fill four alias fields with the same objects. getRoot reads mode to choose a
 * cast: 2 reads root as a RelativeLayout, and every other value goes through getLayout as a
 * ConstraintLayout.
 */
package w8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Binding shared by several layouts; {@code mode} tells which one it belongs to.
 * In mode 2 the root is a RelativeLayout, otherwise a ConstraintLayout.
 */
public final class SwitchableLayoutBinding implements ViewBinding {

    /**
     * mode must match the root's class: 2 only for a RelativeLayout root and any other value for a
     * ConstraintLayout root, or the casts in getRoot and getLayout throw ClassCastException.
     */
    public final int mode;

    @NonNull
    public final Object root;

    @NonNull
    public final Object mainView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final Object secondaryView;

    @NonNull
    public final Object detailView;

    @NonNull
    public final Object titleView;

    /** The same children under the names the detail dialogs read: image = iconView, title =
     * detailView, header = mainView, content = secondaryView. */
    public final AppCompatImageView image;
    public final Object title;
    public final Object header;
    public final Object content;

    /**
     * Accepts any ViewGroup as root, so it can take the RelativeLayout root used with mode 2; its
     * text children arrive as AppCompatTextView.
     */
    public SwitchableLayoutBinding(
            @NonNull ViewGroup root,
            @NonNull View mainView,
            @NonNull AppCompatImageView iconView,
            @NonNull View secondaryView,
            @NonNull AppCompatTextView detailView,
            @NonNull AppCompatTextView titleView,
            int mode) {
        this.mode = mode;
        this.root = root;
        this.mainView = mainView;
        this.iconView = iconView;
        this.secondaryView = secondaryView;
        this.detailView = detailView;
        this.titleView = titleView;
        this.image = iconView;
        this.title = detailView;
        this.header = mainView;
        this.content = secondaryView;
    }

    /**
     * Requires a ConstraintLayout root, takes the children in a different order from the first
     * constructor and takes the title as a MaterialTextView. The aliases are set the same way in
     * both constructors, so image is always iconView and title is always detailView.
     */
    public SwitchableLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull View mainView,
            @NonNull View secondaryView,
            @NonNull View detailView,
            @NonNull AppCompatImageView iconView,
            @NonNull MaterialTextView titleView,
            int mode) {
        this.mode = mode;
        this.root = root;
        this.mainView = mainView;
        this.secondaryView = secondaryView;
        this.detailView = detailView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.image = iconView;
        this.title = detailView;
        this.header = mainView;
        this.content = secondaryView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (mode) {
            case 0:
                return getLayout();
            case 1:
                return getLayout();
            case 2:
                return (RelativeLayout) root;
            case 3:
                return getLayout();
            default:
                return getLayout();
        }
    }

    /**
     * Casts root to ConstraintLayout in every branch; getRoot never calls it for mode 2.
     */
    @NonNull
    public ConstraintLayout getLayout() {
        switch (mode) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

}
