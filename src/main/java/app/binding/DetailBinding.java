/*
 * Holds the views of a detail layout under a ConstraintLayout root: a close image button, two
 * buttons, two checkboxes, and title, subtitle, label and value text views. Callers set text and
 * listeners through these public fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class DetailBinding implements ViewBinding {
    public final AppCompatImageButton closeButton;
    public final Button confirmButton;
    public final Button cancelButton;
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final AppCompatTextView labelView;
    public final ConstraintLayout rootView;
    public final AppCompatTextView valueView;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;

    /**
     * Arguments are matched by position, and several neighbours share a type. The first Button
     * becomes confirmButton and the second cancelButton, and the first MaterialTextView becomes
     * titleView and the second subtitleView. Of the three AppCompatTextViews, the first is
     * labelView and the third valueView. Reordering same-typed arguments silently swaps views
     * without any compile error.
     */
    public DetailBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, Button button, Button button2, CheckBox checkBox, CheckBox checkBox2, AppCompatImageView appCompatImageView, ImageView imageView, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, MaterialTextView materialTextView, MaterialTextView materialTextView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, TextView textView) {
        this.rootView = constraintLayout;
        this.closeButton = appCompatImageButton;
        this.confirmButton = button;
        this.cancelButton = button2;
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.titleView = materialTextView;
        this.subtitleView = materialTextView2;
        this.labelView = appCompatTextView;
        this.valueView = appCompatTextView3;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
