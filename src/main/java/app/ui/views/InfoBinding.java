/*
 * Holds views of an inflated information layout: a close button, message and footer texts, and the
 * ConstraintLayout root that getRoot returns. Each is set once by the constructor.
 */
package app.ui.views;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public final class InfoBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;
  public final Button closeButton;
  public final MaterialTextView messageText;
  public final MaterialTextView footerText;

  /**
   * messageText is the first MaterialTextView argument and footerText the third, with titleText
   * between them. Their shared type means a swap still compiles.
   */
  public InfoBinding(ConstraintLayout root, Button closeButton, AppCompatImageView iconImage,
      MaterialTextView messageText, MaterialTextView titleText, MaterialTextView footerText) {
    this.root = root;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.footerText = footerText;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
