/*
 * Holds views of an inflated list layout: a RecyclerView for the items, a nested
 * ItemDetailBinding, and the ConstraintLayout root that getRoot returns. Each is set once by the
 * constructor.
 */
package app.ui.views;

import app.binding.ItemDetailBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemListBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout root;
  public final ItemDetailBinding customView;
  public final RecyclerView itemList;

  public ItemListBinding(ConstraintLayout root, ItemDetailBinding customView,
      RecyclerView itemList) {
    this.root = root;
    this.customView = customView;
    this.itemList = itemList;
  }

  /** Returns the root view. */
  @Override
  public View getRoot() {
    return root;
  }
}
