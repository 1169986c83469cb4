/*
 * Describes a navigation action that carries a chosen BuyWeldeLinProvider and a promo type to the
 * destination given by actionId. Each read of arguments builds a new Bundle, with the provider
 * under "provider" and the integer under "promoType".
 */
package app.brivinor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider

data class ActionBriviNorToWeldeLinProvider(
    val provider: BuyWeldeLinProvider,
    val promoType: Int
) : NavDirections {
    override val actionId: Int = R.id.action_briviNorFragment_to_weldeLinProviderFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check looks at the declared class, not the instance, so every call takes the
            // same branch. Parcelable is tried before Serializable, and a class that implements
            // neither makes building the Bundle throw.
            if (Parcelable::class.java.isAssignableFrom(BuyWeldeLinProvider::class.java)) {
                result.putParcelable("provider", this.provider as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BuyWeldeLinProvider::class.java)) {
                result.putSerializable("provider", this.provider as Serializable)
            } else {
                throw UnsupportedOperationException(
                    BuyWeldeLinProvider::
                    class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putInt("promoType", this.promoType)
            return result
        }

    override fun toString(): String =
        "ActionBriviNorFragmentToWeldeLinProviderFragment(provider=$provider, promoType=$promoType)"
}
