/*
 * Describes one navigation step, from the request-money categories screen to the request-money
 * screen, and carries a single MenuType. Each read of arguments builds a new Bundle and stores the
 * menu type under "requestMoneyMethod". It is stored as Parcelable or Serializable, depending on
 * which interface MenuType implements. Equality and hashing depend only on menuType.
 */
package app.navigation.requestmoney

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.request_money.domain.MenuType

class ActionRequestMoneyCategoriesToRequestMoney(
    val menuType: MenuType
) : NavDirections {
    override val actionId: Int = R.id.action_requestMoneyCategoriesFragment_to_requestMoneyFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The check looks at the MenuType class, not the value. If the class implements
            // neither interface, every read of arguments throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(MenuType::class.java)) {
                bundle.putParcelable("requestMoneyMethod", menuType as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(MenuType::class.java)) throw UnsupportedOperationException(
                    MenuType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
                bundle.putSerializable("requestMoneyMethod", menuType as Serializable)
            }
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionRequestMoneyCategoriesToRequestMoney) return false
        return menuType == other.menuType
    }

    /**
     * Uses only menuType, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = menuType.hashCode()

    override fun toString(): String = "ActionRequestMoneyCategoriesFragmentToRequestMoneyFragment(requestMoneyMethod=$menuType)"
}
