package w8;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import binding.ToolbarBinding;

/**
 * ViewBinding for the WebLoading screen.
 *
 * <p>This binding class provides strongly-typed references to the main views
 * used by the WebLoading layout:
 * - <code>root</code>: the root layout
 * - <code>header</code>: a shared ToolbarBinding
 * - <code>progressIndicator</code>: a ProgressBar used to indicate loading
 * - <code>previewWebView</code>: a WebView used to render web content
 * </p>
 */
public final class WebLoadingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * header is a nested ToolbarBinding, not a View; use its own getRoot to reach the toolbar
     * view.
     */
    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final ProgressBar progressIndicator;

    @NonNull
    public final WebView previewWebView;

    /**
     * All four arguments are stored as given, with no null check beyond the annotations.
     */
    public WebLoadingBinding(
            @NonNull ConstraintLayout root,
            @NonNull ToolbarBinding header,
            @NonNull ProgressBar progressIndicator,
            @NonNull WebView previewWebView) {
        this.root = root;
        this.header = header;
        this.progressIndicator = progressIndicator;
        this.previewWebView = previewWebView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
