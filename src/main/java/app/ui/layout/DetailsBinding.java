/*
 * Holds views of an inflated details layout, each set once by the constructor: an action button,
 * an input field, a nested ItemDetailBinding, and a ConstraintLayout root that getRoot returns.
 */
package app.ui.layout;

import app.binding.ItemDetailBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.ui_lib.views.SupportInformationView;

public final class DetailsBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;
  public final AppCompatButton actionButton;
  public final AppCompatEditText inputField;
  /**
   * This field has the type ItemDetailBinding rather than a view type, so its contents are reached
   * through that object.
   */
  public final ItemDetailBinding customView;

  public DetailsBinding(ConstraintLayout root, AppCompatButton actionButton,
      AppCompatEditText inputField, ItemDetailBinding customView,
      AppCompatImageView icon, MaterialTextView floatingLabel,
      SupportInformationView inputLayout) {
    this.root = root;
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.customView = customView;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    // The interface types the result as View, so callers that need ConstraintLayout methods use
    // the root field instead.
    return root;
  }
}
