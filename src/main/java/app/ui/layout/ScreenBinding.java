/*
 * Holds the views of an inflated screen layout, each field set once by the constructor and never
 * reassigned. The content, empty and error fields are ConstraintLayout Groups. Setting one group's
 * visibility shows or hides all the views it references at once. A retry button, a loading
 * indicator, a bottom panel and several text and image views sit alongside them, together with a
 * nested ItemDetailBinding.
 */
package app.ui.layout;

import app.binding.ItemDetailBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textview.MaterialTextView;

public final class ScreenBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;
  public final AppCompatImageView iconImage;
  public final Button retryButton;
  public final Group contentGroup;
  public final Group emptyGroup;
  public final Group errorGroup;
  public final AppCompatImageView badgeImage;
  public final ItemDetailBinding customView;
  public final ConstraintLayout bottomPanel;
  public final ProgressBar loadingIndicator;
  public final AppCompatTextView titleText;
  public final MaterialTextView subtitleText;
  public final MaterialTextView amountText;
  public final MaterialTextView dateText;
  public final MaterialTextView statusText;

  /**
   * Arguments bind by position, not by name. Eight MaterialTextView parameters run in a row, with
   * amountText third, dateText fifth and statusText sixth, so passing two of them in each other's
   * place compiles but wires the wrong views. The same holds for the three Group parameters and
   * the three AppCompatImageView parameters, where iconImage comes first and badgeImage third.
   */
  public ScreenBinding(ConstraintLayout root, Button retryButton, Group contentGroup,
      Group emptyGroup, Group errorGroup, AppCompatImageView iconImage,
      AppCompatImageView iconPlaceholder, AppCompatImageView badgeImage,
      ItemDetailBinding customView, ConstraintLayout bottomPanel,
      ProgressBar loadingIndicator, Space footerSpacer, AppCompatTextView titleText,
      MaterialTextView subtitleText, MaterialTextView locationText, MaterialTextView amountText,
      MaterialTextView trailingText, MaterialTextView dateText, MaterialTextView statusText,
      MaterialTextView etaText, MaterialTextView supportText) {
    this.root = root;
    this.iconImage = iconImage;
    this.retryButton = retryButton;
    this.contentGroup = contentGroup;
    this.emptyGroup = emptyGroup;
    this.errorGroup = errorGroup;
    this.badgeImage = badgeImage;
    this.customView = customView;
    this.bottomPanel = bottomPanel;
    this.loadingIndicator = loadingIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
