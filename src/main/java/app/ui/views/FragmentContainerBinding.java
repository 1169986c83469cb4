/*
 * Holds the ConstraintLayout root of an inflated layout that hosts a FragmentContainerView. The
 * root is set once in the constructor and returned from getRoot for the ViewBinding contract.
 */
package app.ui.views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;

  public FragmentContainerBinding(ConstraintLayout root, FragmentContainerView fragmentContainer) {
    this.root = root;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
