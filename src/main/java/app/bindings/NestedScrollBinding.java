/*
 * Gives typed access to the views of a scrolling screen, with a NestedScrollView at the top. The
 * constructor stores its arguments in final fields, and getRoot returns that scroll view.
 */
package app.bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class NestedScrollBinding implements androidx.viewbinding.ViewBinding {

    public final NestedScrollView root;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final AppCompatImageView imageView;

    public final LinearLayout linearLayout;

    public final MaterialTextView firstTextView;

    /**
     * Filled from the constructor's last text view argument; the names follow argument order, so
     * there is no second text view field between first and third.
     */
    public final MaterialTextView thirdTextView;

    // The second text view is not kept
    public NestedScrollBinding(NestedScrollView nestedScrollView, Button button2, Button button3, AppCompatImageView appCompatImageView, LinearLayout linearLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3) {
        this.root = nestedScrollView;
        this.primaryButton = button2;
        this.secondaryButton = button3;
        this.imageView = appCompatImageView;
        this.linearLayout = linearLayout;
        this.firstTextView = materialTextView;
        this.thirdTextView = materialTextView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
