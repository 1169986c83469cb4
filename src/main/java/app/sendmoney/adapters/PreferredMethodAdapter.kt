/*
 * RecyclerView adapter that shows preferred methods as rows, each with a name, a logo loaded as a
 * resource and a divider, and passes a tapped row's method to the callback given at construction.
 * Rows come from the inherited items list. The diff callbacks treat rows with the same name as one
 * item and rebind them only when the name or logo changes. The listener field holds that same
 * callback, so the shared dispatchers and the row taps reach one target.
 */
package app.sendmoney.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.ListDiffAdapter
import app.ui.ImageLoader
import app.ui.ValueCallback2
import binding.ImageItemBinding
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.send_money.domain.PreferredMethod

class PreferredMethodAdapter(
    private val methods: ValueCallback2<PreferredMethod>,
) : ListDiffAdapter<PreferredMethod>() {
    /** The row click listener, under the name the shared click dispatchers read. */
    @JvmField
    val listener: ValueCallback2<PreferredMethod> = methods

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val viewHolder = holder as PreferredMethodViewHolder
        // The item is read by bindingAdapterPosition, not by the position argument, so the same
        // index also drives the divider check below.
        val method = items[viewHolder.bindingAdapterPosition]

        // The listener is replaced on each bind, so a recycled row reports the method it now shows
        // rather than its earlier one.
        viewHolder.itemView.setOnClickListener {
            methods.accept(method)
        }

        viewHolder.name.text = method.name
        ImageLoader.loadResource(method.logo, viewHolder.logo, R.drawable.ic_placeholder)

        // No divider under the last item
        if (viewHolder.bindingAdapterPosition == items.size - 1) {
            viewHolder.divider.visibility = View.GONE
        } else {
            viewHolder.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        PreferredMethodViewHolder(
            binding = ImageItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false,
            ),
        )

    /**
     * A row is redrawn only when its name or logo changes; any other field of PreferredMethod can
     * change without a rebind.
     */
    override fun areContentsTheSame(
            oldItem: PreferredMethod,
            newItem: PreferredMethod,
        ): Boolean =
        oldItem.name == newItem.name && oldItem.logo == newItem.logo

    /**
     * Identity is the name alone, so a logo change on a row with the same name counts as a content
     * change of that row.
     */
    override fun areItemsTheSame(
        oldItem: PreferredMethod,
        newItem: PreferredMethod,
    ): Boolean =
        oldItem.name == newItem.name

    class PreferredMethodViewHolder(binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val logo: AppCompatImageView = binding.logo
        val name: MaterialTextView = binding.name
        val divider: View = binding.divider
    }
}
