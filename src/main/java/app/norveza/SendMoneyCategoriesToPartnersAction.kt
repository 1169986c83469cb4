/*
 * Carries one navigation action id and four values for its destination. The arguments getter packs
 * the values into a Bundle under fixed string keys. equals, hashCode and toString all work from
 * the same four values.
 */
package app.norveza

import android.os.Bundle
import net.dorromex.app.R
import androidx.navigation.NavDirections

class SendMoneyCategoriesToPartnersAction(
    val title: String,
    val receivingPartnerCategory: String,
    val newAccount: Boolean,
    val service: String
): NavDirections {
  /**
   * The navigation library reads this id and the arguments below to perform the move.
   */
  override val actionId: Int = R.id.action_sendMoneyCategoriesFragment_to_viewAllReceivingPartnersFragment

  /**
   * A new Bundle is built on each read; the destination has to read the values under these exact
   * key strings.
   */
  override val arguments: Bundle get() {
    val bundle = Bundle()
    bundle.putString("title", this.title)
    bundle.putString("receivingPartnerCategory", this.receivingPartnerCategory)
    bundle.putBoolean("newAccount", this.newAccount)
    bundle.putString("service", this.service)
    return bundle
  }

  /**
   * Gives the same value as actionId.
   */
  fun b(): Int {
    return actionId
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SendMoneyCategoriesToPartnersAction) return false

    if (title != other.title) return false
    if (receivingPartnerCategory != other.receivingPartnerCategory) return false
    if (newAccount != other.newAccount) return false
    if (service != other.service) return false

    return true
  }

  /**
   * Combines the fields in the order equals checks them, multiplying by 31 each step; newAccount
   * counts as 1 or 0.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + receivingPartnerCategory.hashCode()
    result = 31 * result + (if (newAccount) 1 else 0)
    result = 31 * result + service.hashCode()
    return result
  }

  override fun toString(): String {
    return "ActionSendMoneyCategoriesFragmentToViewAllReceivingPartnersFragment(title=$title," +
        " receivingPartnerCategory=$receivingPartnerCategory, newAccount=$newAccount," +
        " service=$service)"
  }
}
