/*
 * Binding for a layout whose only view is a MaterialCheckBox; that checkbox is both the bound
 * widget and the root returned by getRoot.
 */
package app.binding;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxBinding implements ViewBinding {
    public final MaterialCheckBox rootView;

    public CheckBoxBinding(MaterialCheckBox materialCheckBox) {
        this.rootView = materialCheckBox;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
