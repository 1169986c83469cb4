/*
 * Wraps an already inflated loading-list layout. bind checks for each required child by ID in a
 * fixed order, then hands them to the constructor, which stores them as public fields. The first
 * child not found ends the lookups, and its resource name is reported in a NullPointerException.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import net.dorromex.app.R;

public final class LoadingListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton button;

  public final ConstraintLayout content;

  public final ProgressBar progress;

  public final RecyclerView list;

  public final MaterialTextView title;

  public final MaterialTextView viewAll;

  public final MaterialTextView viewCancel;

  /**
   * textLayout is checked by bind but not stored, and bind passes the root itself as content, so
   * rootView and content refer to the same layout.
   */
  public LoadingListBinding(ConstraintLayout rootView, AppCompatButton button,
      ConstraintLayout content, ProgressBar progress,
      RecyclerView list, LinearLayout textLayout,
      MaterialTextView title, MaterialTextView viewAll,
      MaterialTextView viewCancel) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.progress = progress;
    this.list = list;
    this.title = title;
    this.viewAll = viewAll;
    this.viewCancel = viewCancel;
  }

  // Root view of this binding.
  @Override
  public View getRoot() {
    return rootView;
  }

  public static LoadingListBinding bind(View rootView) {
    // id is set before each lookup so that, after a break out of the labelled block, it still
    // holds the ID that failed, e.g. rv_items when the RecyclerView is absent but btn_delete and
    // pb_loading were found.
    int id;
    missingId: {
      id = R.id.btn_delete;

      final AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // content is the root cast, not a child lookup, so it cannot fail as missing; a root of
      // another type throws ClassCastException.
      final ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.pb_loading;

      final ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_items;

      final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_layout;

      final LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;

      final MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_view_all;

      final MaterialTextView viewAll = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.tv_view_cancel;

      final MaterialTextView viewCancel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewCancel == null) {
        break missingId;
      }

      return new LoadingListBinding((ConstraintLayout) rootView, button, content, progress, list,
          textLayout, title, viewAll, viewCancel);
    }
    // getResourceName turns the failing ID into its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
