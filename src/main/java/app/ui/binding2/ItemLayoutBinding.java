/*
 * Holds one item row's views for two different layouts, and mode tells getRoot which root type
 * group holds. The view fields are typed Object so either constructor can fill them with its own
 * widget types, which means callers must cast them back. The first constructor fixes mode to 1 for
 * a ConstraintLayout row. The second takes mode from the caller along with a general ViewGroup.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemLayoutBinding implements ViewBinding {
    // 0: the root is a RelativeLayout; any other value: the root is a ConstraintLayout
    public final int mode;
    public final Object group;
    public final Object titleView;
    public final Object subtitleView;
    public final Object iconView;
    public final Object checkView;
    public final Object imageView;
    public final Object listView;

    /**
     * Mind the pairing: imageCheckBox is stored in iconView, requireCheckBox in checkView, and the
     * iconView parameter in imageView.
     */
    public ItemLayoutBinding(ConstraintLayout constraintLayout, AppCompatCheckBox imageCheckBox,
                              AppCompatCheckBox requireCheckBox, AppCompatImageView iconView,
                              RecyclerView recyclerView, MaterialTextView titleTextView,
                              MaterialTextView subtitleTextView) {
        this.mode = 1;
        this.group = constraintLayout;
        this.iconView = imageCheckBox;
        this.checkView = requireCheckBox;
        this.imageView = iconView;
        this.listView = recyclerView;
        this.titleView = titleTextView;
        this.subtitleView = subtitleTextView;
    }

    /**
     * The caller's mode must fit group: 0 needs a RelativeLayout and any other value needs a
     * ConstraintLayout, or getRoot fails with ClassCastException.
     */
    public ItemLayoutBinding(ViewGroup viewGroup, TextView titleTextView, TextView textView, View checkBox, View iconView, AppCompatTextView messageEditText, AppCompatTextView viewRecipientsButton, int mode) {
        this.mode = mode;
        this.group = viewGroup;
        this.titleView = titleTextView;
        this.subtitleView = textView;
        this.iconView = checkBox;
        this.checkView = iconView;
        this.imageView = messageEditText;
        this.listView = viewRecipientsButton;
    }

    @Override
    public View getRoot() {
        switch (mode) {
            case 0:
                return (RelativeLayout) group;
            case 1:
                return getConstraintRoot();
            default:
                return getConstraintRoot();
        }
    }

    /**
     * Every mode casts group to ConstraintLayout, so calling this directly with mode 0 and a
     * RelativeLayout group throws ClassCastException.
     */
    public ConstraintLayout getConstraintRoot() {
        switch (mode) {
            case 1:
                return (ConstraintLayout) group;
            default:
                return (ConstraintLayout) group;
        }
    }
}
