/*
 * Holds views of an inflated list screen, each set once by the constructor: a RecyclerView, a
 * SwipeRefreshLayout, a refresh button, top and bottom progress bars, an avatar image, a nested
 * ItemDetailBinding and an inner ConstraintLayout named listContainer. getRoot returns root, the
 * outer ConstraintLayout, not listContainer.
 */
package app.ui.views;

import app.binding.ItemDetailBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ListBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;
  public final Button refreshButton;
  public final ConstraintLayout listContainer;
  public final ItemDetailBinding customView;
  public final AppCompatImageView avatarImage;
  public final ProgressBar topProgress;
  public final ProgressBar bottomProgress;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Two ConstraintLayout parameters (root, then listContainer) and two ProgressBar parameters
   * (topProgress, then bottomProgress) are easy to mix up, and a swap still compiles. Pass them in
   * this order, or getRoot and the progress fields point at the wrong views.
   */
  public ListBinding(ConstraintLayout root, Button refreshButton,
      ConstraintLayout listContainer, ItemDetailBinding customView, AppCompatImageView avatarImage,
      AppCompatImageView emptyIcon, ProgressBar topProgress, ProgressBar bottomProgress,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, MaterialTextView nameText,
      MaterialTextView supportText) {
    this.root = root;
    this.refreshButton = refreshButton;
    this.listContainer = listContainer;
    this.customView = customView;
    this.avatarImage = avatarImage;
    this.topProgress = topProgress;
    this.bottomProgress = bottomProgress;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
