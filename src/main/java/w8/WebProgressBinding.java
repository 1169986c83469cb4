package w8;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.AppBarBinding;

/**
 * ViewBinding implementation for the WebProgress screen.
 * <p>
 * This class binds the layout containing an {@code AppBarBinding}, two progress
 * indicators and a WebView used to display web content.
 * </p>
 */
public final class WebProgressBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppBarBinding contentBinding;

    /**
     * horizontalProgress and centerProgress share a type, so swapping their arguments compiles but
     * mixes up the fields.
     */
    @NonNull
    public final ProgressBar horizontalProgress;

    @NonNull
    public final ProgressBar centerProgress;

    @NonNull
    public final WebView webView;

    /**
     * Every argument is stored in its matching field, so no view needs a second lookup through
     * root.
     */
    public WebProgressBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppBarBinding contentBinding,
            @NonNull ProgressBar horizontalProgress,
            @NonNull ProgressBar centerProgress,
            @NonNull WebView webView) {
        this.root = root;
        this.contentBinding = contentBinding;
        this.horizontalProgress = horizontalProgress;
        this.centerProgress = centerProgress;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns root unchanged.
        return root;
    }

}
