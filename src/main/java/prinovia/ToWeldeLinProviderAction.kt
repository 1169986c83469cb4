/*
 * Navigation direction to the provider destination carrying a provider object and a promo type.
 * The provider is put into the argument Bundle as Parcelable or Serializable, chosen from its
 * class at runtime, and equality and hashing combine both fields.
 */
package prinovia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import java.io.Serializable

class ToWeldeLinProviderAction : NavDirections {
    val provider: BuyWeldeLinProvider

    val promoType: Int

    override val actionId: Int

    constructor(provider: BuyWeldeLinProvider, promoType: Int) : super() {
        this.provider = provider
        this.promoType = promoType

        // The destination id is fixed and does not depend on either argument.
        actionId = R.id.action_weldeLinFragment_to_weldeLinProviderFragment;
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a class implementing both interfaces is stored as
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(BuyWeldeLinProvider::class.java)) {
                result.putParcelable("provider", provider as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(BuyWeldeLinProvider::class.java)) {
                    // This throws when the provider class implements neither interface, so the
                    // failure shows up when arguments is read, not at construction.
                    throw UnsupportedOperationException(
                        BuyWeldeLinProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                result.putSerializable("provider", provider as Serializable)
            }
            result.putInt("promoType", promoType)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToWeldeLinProviderAction) return false

        if (provider != other.provider) return false
        if (promoType != other.promoType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = provider.hashCode()
        // Combines both fields with a factor of 31: a provider hash of 2 and a promoType of 3 give
        // 65.
        result = 31 * result + promoType
        return result
    }

    override fun toString(): String {
        return "ActionWeldeLinFragmentToWeldeLinProviderFragment(provider=$provider, promoType=$promoType)"
    }
}
