/*
 * Holds views of an inflated form layout, each set once by the constructor: submit and cancel
 * buttons, email, password and confirm fields, a progress bar and a nested ItemDetailBinding.
 * getRoot returns the ConstraintLayout root.
 */
package app.ui.views;

import app.binding.ItemDetailBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FormBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;
  public final Button submitButton;
  public final Button cancelButton;
  public final ItemDetailBinding customView;
  public final AppCompatEditText emailField;
  public final AppCompatEditText passwordField;
  public final AppCompatEditText confirmField;
  public final ProgressBar progressBar;

  /**
   * The three AppCompatEditText parameters come in the order email, password, confirm, and the two
   * Button parameters come submit then cancel. Swapping arguments of the same type compiles but
   * wires the wrong view.
   */
  public FormBinding(ConstraintLayout root, Button submitButton, Button cancelButton,
      ItemDetailBinding customView, AppCompatEditText emailField,
      AppCompatEditText passwordField, AppCompatEditText confirmField, ProgressBar progressBar,
      TextView errorText, TextView successText) {
    this.root = root;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.customView = customView;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.confirmField = confirmField;
    this.progressBar = progressBar;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
