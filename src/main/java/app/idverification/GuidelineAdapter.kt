/*
 * Shows identity-verification guidelines in a RecyclerView, one row per item with a main text and
 * an optional block of sub-lines. onCreateViewHolder inflates the row, checks its three child
 * views and wraps them in a SearchBinding. onBindViewHolder then fills the holder's two text
 * views, and the two diff callbacks decide when a row is the same item and when its text changed.
 */
package app.idverification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.base.ListDiffAdapter
import app.binding.SearchBinding
import app.util.CommonUtils

import net.dorromex.app.R
import net.dorromex.core.domain.IdVerificationGuideline

class GuidelineAdapter : ListDiffAdapter<IdVerificationGuideline>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Sub-lines are joined with newlines and the view is hidden when the result is blank, e.g. an
     * empty list gives "" and ["", " "] gives "\n ", both hidden, while ["a", "b"] shows two
     * lines.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GuidelineViewHolder).apply {
            items[position].let { item ->
                contentView.text = item.content
                item.subContent.joinToString("\n").let {
                    subContentView.visibility =
                        if (it.isNullOrBlank()) View.GONE else View.VISIBLE

                    subContentView.text = it
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_id_verification_guideline, parent, false)
        // Tracks which view to report if a lookup fails.
        var missingId = R.id.iv_icon
        val iconView = CommonUtils.findChildViewById(view, R.id.iv_icon) as AppCompatImageView?
        if (iconView != null) {
            missingId = R.id.tv_content
            val contentView = CommonUtils.findChildViewById(view, R.id.tv_content) as AppCompatTextView?
            if (contentView != null) {
                missingId = R.id.tv_sub_content
                val subContentView = CommonUtils.findChildViewById(view, R.id.tv_sub_content) as AppCompatTextView?
                if (subContentView != null) {
                    val binding = SearchBinding(view as ConstraintLayout, iconView, contentView, subContentView, 0)
                    return GuidelineViewHolder(binding)
                }
            }
        }
        // missingId moves forward just before each lookup, so it names the first view not found;
        // e.g. if tv_content is absent the message ends with tv_content's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Identity rests entirely on the item's own equals, so whether an edited guideline is treated
     * as the same row depends on how IdVerificationGuideline defines equality.
     */
    override fun areItemsTheSame(
        oldItem: IdVerificationGuideline,
        newItem: IdVerificationGuideline
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: IdVerificationGuideline,
        newItem: IdVerificationGuideline
    ): Boolean {
        // Only content and subContent are compared, as these are the only fields a row shows.
        return oldItem.content == newItem.content
                && oldItem.subContent == newItem.subContent
    }

    /**
     * Keeps just the two text views the bind step writes to.
     */
    class GuidelineViewHolder(binding: SearchBinding) : RecyclerView.ViewHolder(binding.root) {
        val contentView = binding.firstChild as AppCompatTextView
        val subContentView = binding.secondChild as AppCompatTextView
    }

}
