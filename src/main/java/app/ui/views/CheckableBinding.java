/*
 * Wraps a layout whose root is itself a CheckBox, so the field and getRoot give the same checkable
 * view.
 */
package app.ui.views;

import android.view.View;
import android.widget.CheckBox;

public final class CheckableBinding implements androidx.viewbinding.ViewBinding {

  public final CheckBox root;

  public CheckableBinding(CheckBox root) {
    this.root = root;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
