/*
 * Gives typed access to a scrollable form with two check boxes, a text field, a save button and
 * three text labels, all built from views the caller has already inflated. The constructor takes
 * fifteen views and keeps eight of them as fields, renaming some along the way. getRoot returns
 * the ScrollView passed first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class CheckBoxFormBinding implements ViewBinding {
    
    @NonNull
    public final ScrollView rootLayout;

    @NonNull
    public final AppCompatButton saveButton;
    
    @NonNull
    public final CheckBox firstCheck;
    
    @NonNull
    public final CheckBox secondCheck;

    @NonNull
    public final AppCompatEditText nameField;

    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final MaterialTextView labelThree;

    public CheckBoxFormBinding(
            @NonNull ScrollView rootLayout,
            @NonNull AppCompatButton saveButton,
            @NonNull CheckBox firstCheck,
            @NonNull CheckBox secondCheck,
            @NonNull AppCompatEditText nameField,
            @NonNull AppCompatImageView headerIcon,
            @NonNull AppCompatImageView logoIcon,
            @NonNull LinearLayout layout,
            @NonNull MaterialTextView title,
            @NonNull MaterialTextView subtitle,
            @NonNull MaterialTextView caption,
            @NonNull TextView description,
            @NonNull MaterialTextView footerLabel,
            @NonNull MaterialTextView actionHint,
            @NonNull MaterialTextView appVersion) {
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.firstCheck = firstCheck;
        this.secondCheck = secondCheck;
        this.nameField = nameField;
        // labelOne takes title, labelTwo takes subtitle and labelThree takes footerLabel. Because
        // these arguments share the MaterialTextView type with caption, description and
        // actionHint, reordering arguments at a call site still compiles but silently changes
        // which text view each label field points to.
        this.labelOne = title;
        this.labelTwo = subtitle;
        this.labelThree = footerLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
