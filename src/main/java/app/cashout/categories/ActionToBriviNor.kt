/*
 * Navigation action that carries a title and a cash-out category to the BriviNor screen: actionId
 * names the route and arguments supplies the Bundle the destination receives.
 */
package app.cashout.categories

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.core.constant.CashOutCategory
import java.io.Serializable

data class ActionToBriviNor(
    val title: String,
    val cashOutCategory: CashOutCategory,
): NavDirections {

    override val actionId: Int = R.id.action_cashOutCategoriesFragment_to_briviNorFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on each read, with the title stored under "title" and the
            // category under "cashOutCategory".
            val result = Bundle()
            result.putString("title", this.title)
            // The branch depends on the declared class, not on the instance, so every read takes
            // the same path; if the class is neither Parcelable nor Serializable, every read
            // throws.
            if (Parcelable::class.java.isAssignableFrom(CashOutCategory::class.java)) {
                result.putParcelable("cashOutCategory", this.cashOutCategory as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashOutCategory::class.java)) {
                result.putSerializable("cashOutCategory", this.cashOutCategory as Serializable)
            } else {
                throw UnsupportedOperationException(CashOutCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String {
        return "ActionCashOutCategoriesFragmentToBriviNorFragment(title=$title, cashOutCategory=$cashOutCategory)"
    }
}
