/*
 * Holds the views of a list item with a button, image, title and subtitle as a view binding, with
 * the ConstraintLayout as its root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ButtonItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button button;

  public final AppCompatImageView image;

  public final MaterialTextView subtitle;

  public final MaterialTextView title;

  /**
   * description and space are accepted but not stored; only the root, button, image, subtitle and
   * title are kept.
   */
  public ButtonItemBinding(ConstraintLayout rootView, MaterialTextView description,
      Button button, AppCompatImageView image, Space space,
      MaterialTextView subtitle, MaterialTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  // Root view of this binding.
  @Override
  public View getRoot() {
    return rootView;
  }

}
