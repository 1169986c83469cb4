/*
 * Holds typed references to a search list screen's root, search button, input, app bar binding,
 * two images, list and two value labels. The constructor fills them once. Callers read the fields
 * to wire up search and the list, and getRoot returns the root layout.
 */
package w8;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import app.ui.binding.AppBarBinding;

/**
 * ViewBinding implementation for the SearchList screen.
 *
 * <p>This binding exposes strongly-typed references to the
 * root layout, a search button, a search input, the content binding,
 * two images, the list and two text labels.</p>
 */
public final class SearchListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button searchButton;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppBarBinding contentBinding;

    @NonNull
    public final AppCompatImageView itemIcon;

    @NonNull
    public final AppCompatImageView subscriptionBanner;

    /**
     * The binding sets no adapter or layout manager on this RecyclerView; callers provide both.
     */
    @NonNull
    public final RecyclerView listContainer;

    @NonNull
    public final MaterialTextView totalValue;

    @NonNull
    public final MaterialTextView storageValue;

    /**
     * The last four arguments are all MaterialTextView, so the compiler cannot catch a wrong
     * order. totalValue receives the ninth argument, subscriptionLabel, and storageValue receives
     * the eleventh, banner, rather than the arguments whose names match.
     */
    public SearchListBinding(
            @NonNull ConstraintLayout root,
            @NonNull Button searchButton,
            @NonNull AppCompatEditText searchInput,
            @NonNull AppBarBinding contentBinding,
            @NonNull AppCompatImageView itemIcon,
            @NonNull AppCompatImageView subscriptionBanner,
            @NonNull RecyclerView listContainer,
            @NonNull MaterialTextView storageLabel,
            @NonNull MaterialTextView subscriptionLabel,
            @NonNull MaterialTextView subscriptionValue,
            @NonNull MaterialTextView banner) {
        this.root = root;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.contentBinding = contentBinding;
        this.itemIcon = itemIcon;
        this.subscriptionBanner = subscriptionBanner;
        this.listContainer = listContainer;
        this.totalValue = subscriptionLabel;
        this.storageValue = banner;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
