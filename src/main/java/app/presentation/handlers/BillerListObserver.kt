/*
 * Observes favourites for the biller categories screen, with the branch chosen by id. Id 0 casts
 * the value to a biller list and fills the favourites and suggestions adapters with at most nine
 * entries, sorted by sequence. It also toggles the add and manage links. Any other id treats the
 * value as a Boolean and shows or hides the favourites progress bar.
 */
package app.presentation.handlers

import androidx.lifecycle.Observer
import app.dialog.gone
import app.dialog.setVisibleOrGone
import app.dialog.show
import net.dorromex.core.domain.Biller
import net.dorromex.core.domain.FeeType
import net.dorromex.core.domain.Partner
import net.dorromex.pay_bills.presentation.biller_categories.BillerCategoriesFragment

class BillerListObserver(
    private val f: BillerCategoriesFragment,
    private val id: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) = when (id) {
        0 -> with(f) {
            with(value as List<Biller>) {
                // With no favourites, both adapters get one placeholder biller whose ids are all
                // -2, and both links are hidden.
                if (isEmpty()){
                    viewBinding.groupFavorites.show()
                    // Placeholder entry shown when there are no favorites
                    val list = mutableListOf(
                        Biller(
                            -2, -2, null, null, "", "", "", null, 0.0, FeeType.PESO, -2, null, null,
                            false, false, false, false, false, 9999, null, null, null, null,
                            Partner(-2, "", "", null), null, null,
                        ).apply { id = -2 }
                    )
                    favoritesAdapter.submitList(list)
                    suggestionsAdapter.submitList(list)
                    viewBinding.tvAddFavorites.gone()
                    viewBinding.tvManageFavorites.gone()
                }else{
                    viewBinding.tvAddFavorites.show()
                    viewBinding.groupFavorites.show()
                    val newList = mutableListOf<Biller>().apply {
                        this@with.forEach {
                            // size here is newList's, so copying stops after nine billers. With 12
                            // favourites, only the first 9 in list order are kept before sorting.
                            if (size < 9) add(it.copy())
                        }
                    }
                    if (newList.size > 1) newList.sortWith(BillerSequenceComparator())

                    favoritesAdapter.submitList(newList)
                    favoritesAdapter.notifyDataSetChanged()
                    suggestionsAdapter.submitList(newList)
                    suggestionsAdapter.notifyDataSetChanged()
                    // size here is the observed list's, not newList's. With 12 favourites, nine
                    // are shown and the manage link appears; with 5, it is hidden.
                    if (size >= 9) viewBinding.tvManageFavorites.show()
                    else viewBinding.tvManageFavorites.gone()
                }
            }
        }
        else -> with(f) {
            // The value must be a Boolean for this id, or the cast throws.
            viewBinding.pbFavorites.setVisibleOrGone(value as Boolean)
        }
    }
}
