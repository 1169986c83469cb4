/*
 * Binds a toolbar layout whose root is an AppBarLayout: bind casts the root, finds the
 * more-options button, toolbar and title by ID, and builds the binding from them, or throws a
 * NullPointerException naming the first ID not found.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import net.dorromex.app.R;

public final class ToolbarBinding implements ViewBinding {
  public final AppBarLayout rootView;

  public final AppCompatImageButton moreOptionButton;

  public final Toolbar toolbar;

  public final MaterialTextView title;

  /**
   * materialToolbar is accepted but not kept; bind passes the same root view for it as for
   * rootView.
   */
  public ToolbarBinding(AppBarLayout rootView,
      AppBarLayout materialToolbar,
      AppCompatImageButton moreOptionButton, Toolbar toolbar,
      MaterialTextView title) {
    this.rootView = rootView;
    this.moreOptionButton = moreOptionButton;
    this.toolbar = toolbar;
    this.title = title;
  }

  // Root view of this binding.
  @Override
  public View getRoot() {
    return rootView;
  }

  public static ToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not an AppBarLayout fails with
      // ClassCastException before any ID check.
      final AppBarLayout materialToolbar = (AppBarLayout) rootView;

      id = R.id.more_option_button;

      final AppCompatImageButton moreOptionButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (moreOptionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;

      final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;

      final MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) rootView, materialToolbar, moreOptionButton, toolbar,
          title);
    }
    // id still holds the last ID tried, e.g. R.id.toolbar when the button was found but no Toolbar
    // was.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
