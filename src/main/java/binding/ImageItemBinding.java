/*
 * Binds the views of the item_with_image_and_action layout. inflate creates the layout, looks up
 * each required child by ID and passes them to the constructor, which exposes them as public
 * fields. Lookup stops at the first child not found, and that child's resource name goes into a
 * NullPointerException.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import net.dorromex.app.R;

public final class ImageItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageButton button;

  public final View divider;

  public final AppCompatImageView logo;

  public final MaterialTextView name;

  public final MaterialTextView subDescription;

  public final MaterialTextView subTitle;

  /**
   * root is not kept, and the last argument becomes divider, so callers reach the R.id.view child
   * through that field.
   */
  public ImageItemBinding(ConstraintLayout rootView, AppCompatImageButton button,
      ConstraintLayout root, AppCompatImageView logo,
      MaterialTextView name, MaterialTextView subDescription,
      MaterialTextView subTitle, View view) {
    this.rootView = rootView;
    this.button = button;
    this.divider = view;
    this.logo = logo;
    this.name = name;
    this.subDescription = subDescription;
    this.subTitle = subTitle;
  }

  // Root view of this binding.
  @Override
  public View getRoot() {
    return rootView;
  }

  public static ImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards keeps rootView as the inflated
    // layout itself, which the casts and lookups below rely on; parent must not be null when
    // attachToParent is true.
    View rootView = inflater.inflate(R.layout.item_with_image_and_action, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id is set before each lookup, so after a break it names the missing view; for example, if
    // tv_name is absent, the exception names tv_name even though logo was found.
    int id;
    missingId: {
      id = R.id.ib_action;

      final AppCompatImageButton button = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it never takes the missing-view path; a root of
      // another type throws ClassCastException instead.
      final ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_logo;

      final AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv_name;

      final MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_sub_description;

      final MaterialTextView subDescription = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subDescription == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;

      final MaterialTextView subTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.view;

      final View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ImageItemBinding((ConstraintLayout) rootView, button, root, logo, name, subDescription,
          subTitle, view);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
