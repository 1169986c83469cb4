/*
 * Binds a list of Benefit items into rows. The name line gets a bold or normal style, plus a grey
 * suffix for optional or sub-named entries. The description, the two check boxes and the children
 * list are each shown or hidden per item. A non-empty children list is drawn by a new nested
 * BenefitAdapter, so the same binding repeats at every depth of the tree. For diffing, a row's
 * identity is its name alone, while content equality compares every field.
 */
package app.benefits

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import app.base.ListDiffAdapter
import app.dialog.DialogUtils.gone
import app.dialog.DialogUtils.invisible
import app.dialog.DialogUtils.show
import net.dorromex.kyc.databinding.ItemBenefitBinding

import net.dorromex.app.R
import net.dorromex.kyc.domain.Benefit

/**
 * This Adapter will render the benefit/limitation list (dynamic).
 * This is where colors are applied, etc.
 */
class BenefitAdapter(
    val context: Context
) : ListDiffAdapter<Benefit>() {

     /**
      * Keeps the views of one row so binding does not look them up again; the binding object
      * itself is not stored.
      */
     class BenefitViewHolder(binding: ItemBenefitBinding) : RecyclerView.ViewHolder(binding.root) {
        val name: MaterialTextView = binding.tvName
        val description: MaterialTextView = binding.tvDesc
        val standardCheckBox: AppCompatCheckBox = binding.cbStandard
        val plusCheckBox: AppCompatCheckBox = binding.cbPlus
        val childrenList: RecyclerView = binding.listChildren
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each branch below sets both the text and the typeface, and the visibility of every view,
     * because a recycled holder keeps whatever the previous item left on it.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BenefitViewHolder
        val benefit = items[holder.bindingAdapterPosition]

        // A suffix is added when a non-optional benefit has a subName or when isOptional is 1. An
        // isOptional of 1 wins, so a sub-named optional benefit shows "(Optional)" and not its
        // subName.
        if ((benefit.isOptional == 0 && benefit.subName.isNotEmpty()) || benefit.isOptional == 1 ) {

            val optionalTag = when {
                benefit.isOptional == 0 && benefit.subName.isNotEmpty() -> {
                    "${benefit.name} (${benefit.subName})"
                }
                benefit.isOptional == 1 -> {
                    "${benefit.name} (Optional)"
                }
                else -> {
                    benefit.name
                }
            }

            // Example: name "Cash" and subName "daily" give "Cash (daily)", length 12. The style
            // span covers 0 to 4 and the grey span covers 4 to 12, so the space and the bracketed
            // part are grey and never bold.
            val spannableString = SpannableString(optionalTag)

            when (benefit.isBold) {
                true -> {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        benefit.name.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                false -> {
                    spannableString.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        benefit.name.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }

            val secondLineStart = benefit.name.length
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.grey3
                    )
                ),
                secondLineStart,
                optionalTag.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Resetting the view typeface to normal leaves the weight to the span alone. Otherwise
            // a holder last bound through the else branch with BOLD would make the grey suffix
            // bold too.
            holder.name.setTypeface(null, Typeface.NORMAL)
            holder.name.text = spannableString
        }
        else {
            // Without a suffix, the whole name takes its weight from isBold through the view
            // typeface, and plain text replaces any earlier spannable.
            holder.name.setTypeface(
                null,
                when (benefit.isBold) {
                    true -> Typeface.BOLD
                    false -> Typeface.NORMAL
                }
            )
            holder.name.text = benefit.name
        }

        // Hide "holder.description" text view when it's blank
        if (benefit.description.isNullOrBlank().not()) {
            holder.description.text = benefit.description // set text first, then show view
            show(holder.description)
        } else {
            gone(holder.description)
        }

        // Both boxes get one tint for the checked and unchecked states, so the color reflects
        // isOptional rather than the check state; the check state comes from standard and plus.
        if (benefit.showBoxes) {
            // The "green" color is applied unless the "optional" property of this benefit is 1
            val greenColor = ContextCompat.getColor(context, R.color.colorPrimary)
            val greyColor = ContextCompat.getColor(context, R.color.grey7)

            when (benefit.isOptional) {
                1 -> {
                    // If the "optional" property of this benefit is set to 1, we use grey
                    applyCheckBoxTint(holder.standardCheckBox, greyColor, greyColor)
                    applyCheckBoxTint(holder.plusCheckBox, greyColor, greyColor)
                }
                else -> {
                    applyCheckBoxTint(holder.standardCheckBox, greenColor, greenColor)
                    applyCheckBoxTint(holder.plusCheckBox, greenColor, greenColor)
                }
            }

            holder.standardCheckBox.run {
                isChecked = benefit.standard
                show(this)
            }

            holder.plusCheckBox.run {
                isChecked = benefit.plus
                show(this)
            }

        } else {
            invisible(holder.standardCheckBox)
            invisible(holder.plusCheckBox)
        }

        // Each bind with children builds a new LinearLayoutManager and a new BenefitAdapter for
        // the inner list, so nesting follows the children tree to any depth. Nested scrolling is
        // off so the inner list does not scroll separately from the outer one.
        if (benefit.children.isNotEmpty()) {
            holder.childrenList.run {
                show(this)

                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
                val adapter = BenefitAdapter(context)
                adapter.submitList(benefit.children)
                this.adapter = adapter
            }
        } else {
            gone(holder.childrenList)
        }
    }

    /**
     * Apply tint color to a [CheckBox] to reflect the "checked" and "unchecked" tint colors.
     */
    fun applyCheckBoxTint(
        checkBox: CheckBox,
        checkedColor: Int,
        uncheckedColor: Int
    ) {
        // ColorStateList picks the first state set that matches, and the empty set matches every
        // state. It must therefore stay last, or the checked color would never be chosen.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),  // checked state
            intArrayOf() // unchecked state
        )

        val colors = intArrayOf(
            checkedColor, // checked color
            uncheckedColor // unchecked color
        )

        val colorStateList = ColorStateList(states, colors)
        checkBox.buttonTintList = colorStateList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val binding = ItemBenefitBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BenefitViewHolder(binding)
    }

    /**
     * Two benefits with the same name count as one row, so a rename is diffed as a removal plus an
     * insertion.
     */
    override fun areItemsTheSame(oldItem: Benefit, newItem: Benefit): Boolean = oldItem.name == newItem.name

    /**
     * children is compared too, so a change only in the children counts as a content change.
     */
    override fun areContentsTheSame(oldItem: Benefit, newItem: Benefit): Boolean =
        oldItem.scope == newItem.scope &&
                oldItem.name == newItem.name &&
                oldItem.description == newItem.description &&
                oldItem.isHidden == newItem.isHidden &&
                oldItem.isOptional == newItem.isOptional &&
                oldItem.showBoxes == newItem.showBoxes &&
                oldItem.isBold == newItem.isBold &&
                oldItem.entry == newItem.entry &&
                oldItem.standard == newItem.standard &&
                oldItem.plus == newItem.plus &&
                oldItem.nodeLevel == newItem.nodeLevel &&
                oldItem.children == newItem.children &&
                oldItem.subName == newItem.subName
}
