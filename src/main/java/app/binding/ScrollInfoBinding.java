/*
 * Holds the views of a scrollable information screen whose root is a ScrollView. A button, a
 * LinearLayoutCompat button bar and an AppCompatTextView are exposed as fields for screens to fill
 * and wire up, and getRoot returns the ScrollView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.ui_lib.views.SupportInformationView;

public final class ScrollInfoBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button button;
    public final LinearLayoutCompat buttonBar;
    public final AppCompatTextView textView;

    /**
     * The constructor takes nine views in a fixed order. The root, the button, the fifth argument
     * (the LinearLayoutCompat) and the sixth (the AppCompatTextView) feed the four fields.
     */
    public ScrollInfoBinding(ScrollView scrollView, Button button, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, LinearLayoutCompat linearLayoutCompat, AppCompatTextView appCompatTextView, MaterialTextView materialTextView, MaterialTextView materialTextView2, SupportInformationView supportInformationView) {
        this.rootView = scrollView;
        this.button = button;
        this.buttonBar = linearLayoutCompat;
        this.textView = appCompatTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
