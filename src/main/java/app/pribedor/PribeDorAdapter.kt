/*
 * Binds a list of Biller items into search rows that each show a logo, a display name and a
 * favorite star. A tap on the row goes to clickListener and a tap on the star goes to
 * favoriteListener, each with the biller bound to that row. Rows read from the inherited items
 * list. For list diffing, areItemsTheSame treats two billers with the same id as one row, and
 * areContentsTheSame decides whether that row must be rebound.
 */
package app.pribedor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import com.google.android.material.textview.MaterialTextView
import databinding.ItemSearchBillerBinding
import net.dorromex.app.R
import net.dorromex.core.domain.Biller
import app.ui.ImageLoader
import app.ui.ValueCallback2

class PribeDorAdapter(
    context: Context,
    val clickListener: ValueCallback2<Biller>,
    val favoriteListener: ValueCallback2<Biller>
) : ListDiffAdapter<Biller>() {
    /** The row click listener, under the name the shared click dispatchers read. */
    @JvmField
    val listener: ValueCallback2<Biller> = clickListener

    /**
     * Caches the four row views from the inflated binding, so binding a row does not look them up
     * again.
     */
    class SearchViewHolder(binding: ItemSearchBillerBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemContainer: ConstraintLayout
        val logoImage: AppCompatImageView
        val nameText: MaterialTextView
        val favoriteButton: AppCompatImageButton

        init {
            this.itemContainer = binding.itemContainer
            this.logoImage = binding.ivLogo
            this.nameText = binding.tvName
            this.favoriteButton = binding.ibFavorite
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemSearchBillerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderSearch = holder as SearchViewHolder
        // The item is looked up by bindingAdapterPosition, and the click lambdas below capture it,
        // so each tap reports the biller shown when the row was last bound.
        val item = this.items.get(holderSearch.bindingAdapterPosition)
        // A rebind replaces this listener, so a recycled row never reports its previous biller.
        holderSearch.itemContainer.setOnClickListener { clickListener.accept(item) }
        // The logo is loaded from the biller's URL, with ic_placeholder passed as the placeholder
        // drawable.
        ImageLoader.loadUrl(item.logo, holderSearch.logoImage, R.drawable.ic_placeholder)

        // Prefer the user's favorite name when one is set
        var name: String?
        if (item.favoriteName != null && !item.favoriteName.isNullOrEmpty()) {
            name = item.favoriteName
        } else {
            // An empty favorite name counts as unset. For example, favoriteName "" with name
            // "Water Co" shows "Water Co".
            name = item.name
        }

        holderSearch.nameText.setText(name)
        // The star shows whether the biller is a favorite; a tap asks the screen to toggle it.
        holderSearch.favoriteButton.setImageResource(if (item.isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
        holderSearch.favoriteButton.setOnClickListener { favoriteListener.accept(item) }
    }

    /**
     * Both favorite fields are compared, so toggling the star or renaming a favorite makes the row
     * rebind and show the new icon or name.
     */
    override fun areContentsTheSame(oldItem: Biller, newItem: Biller): Boolean {
        return oldItem.name == newItem.name && oldItem.partner == newItem.partner &&
            oldItem.code == newItem.code && oldItem.fee == newItem.fee &&
            oldItem.logo == newItem.logo && oldItem.template == newItem.template &&
            oldItem.isQrAllowed == newItem.isQrAllowed && oldItem.isLive == newItem.isLive &&
            oldItem.isFavorite == newItem.isFavorite && oldItem.favoriteName == newItem.favoriteName
    }

    /**
     * Rows match on id alone, so a biller whose name or fee changes under the same id is updated
     * in place rather than removed and re-added.
     */
    override fun areItemsTheSame(oldItem: Biller, newItem: Biller): Boolean {
        return oldItem.id == newItem.id
    }
}
