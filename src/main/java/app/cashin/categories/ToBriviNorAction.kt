/*
 * Navigation directions from the cash-in categories screen to the BriviNor screen, carrying a
 * title and a cash-in type. A fresh Bundle is packed on each read of arguments.
 */
package app.cashin.categories

import android.os.Bundle
import android.os.Parcelable
import app.nav.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType

data class ToBriviNorAction(
    val title: String,
    val cashInType: CashInType
) : NavDirections {
    override val actionId = R.id.action_cashInCategoriesFragment_to_briviNorFragment
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The title is stored first under "title". If the type check below throws, no Bundle
            // is returned at all.
            result.putString("title", this.title)
            // Parcelable is tested before Serializable, so a class implementing both is stored as
            // Parcelable. The receiving screen must read "cashInType" back the same way.
            if (Parcelable::class.java.isAssignableFrom(CashInType::class.java)) {
                result.putParcelable("cashInType", this.cashInType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInType::class.java)) {
                result.putSerializable("cashInType", this.cashInType as Serializable)
            } else {
                throw UnsupportedOperationException(CashInType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionCashInCategoriesFragmentToBriviNorFragment(title=$title, cashInType=$cashInType)"
}
