/*
 * Holds the views of a layout that pairs a web view with a linear progress indicator, stores all
 * three constructor arguments as given and returns the constraint-layout root from getRoot.
 */
package app.ui.bindings;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressWebBinding implements ViewBinding {

    public final LinearProgressIndicator progressIndicator;
    public final ConstraintLayout root;
    public final WebView webView;

    public ProgressWebBinding(ConstraintLayout root2, LinearProgressIndicator linearProgressIndicator, WebView webView2) {
        this.root = root2;
        this.progressIndicator = linearProgressIndicator;
        this.webView = webView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
