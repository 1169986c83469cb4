/*
 * Holds the views of a layout that hosts a fragment container beside an embedded item-detail
 * binding and four text views, and returns the constraint-layout root to the ViewBinding contract.
 */
package app.ui.bindings;

import app.binding.ItemDetailBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class FragmentHostBinding implements ViewBinding {
    public final LinearLayout containerLayout;
    /**
     * Kept as a whole object, so its views are reached through it rather than through fields of
     * this class.
     */
    public final ItemDetailBinding contentBinding;
    public final MaterialTextView primaryText;
    public final MaterialTextView quaternaryText;
    public final ConstraintLayout rootView;
    public final MaterialTextView secondaryText;
    public final MaterialTextView tertiaryText;

    /**
     * Every argument is stored except the FragmentContainerView, which is accepted but not kept;
     * the four text views map to primary through quaternary in parameter order.
     */
    public FragmentHostBinding(ConstraintLayout rootView2, ItemDetailBinding contentBinding2, LinearLayout containerLayout2, FragmentContainerView fragmentContainerView, MaterialTextView primaryText2, MaterialTextView secondaryText2, MaterialTextView tertiaryText2, MaterialTextView quaternaryText2) {
        this.rootView = rootView2;
        this.contentBinding = contentBinding2;
        this.containerLayout = containerLayout2;
        this.primaryText = primaryText2;
        this.secondaryText = secondaryText2;
        this.tertiaryText = tertiaryText2;
        this.quaternaryText = quaternaryText2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
