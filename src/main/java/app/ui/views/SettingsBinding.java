/*
 * Holds views of an inflated settings layout: a SwitchCompat toggle, a nested ItemDetailBinding,
 * and the ConstraintLayout root that getRoot returns. Each is set once by the constructor.
 */
package app.ui.views;

import app.binding.ItemDetailBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;
  public final ItemDetailBinding customView;
  public final SwitchCompat toggleSwitch;

  /**
   * root comes first and a second ConstraintLayout follows it. Swapping the two compiles but makes
   * getRoot return the wrong view.
   */
  public SettingsBinding(ConstraintLayout root, ConstraintLayout contentGroup,
      ItemDetailBinding customView, AppCompatImageView iconImage, SwitchCompat toggleSwitch,
      View divider) {
    this.root = root;
    this.customView = customView;
    this.toggleSwitch = toggleSwitch;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
