package prinovia

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

/**
 * Navigation direction to the BriviNor destination carrying a single promo type; equality, hashing
 * and text form all depend on that integer alone.
 */
class ToBriviNorAction(val promoType: Int) : NavDirections {

    override val actionId: Int =
        R.id.action_weldeLinFragment_to_briviNorFragment

    /**
     * Builds a new Bundle on every read, holding the value under the key "promoType".
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("promoType", this.promoType)
            return result
        }



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToBriviNorAction) return false

        if (promoType != other.promoType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = promoType
        return result
    }

    override fun toString(): String {
        return "ActionWeldeLinFragmentToBriviNorFragment(promoType=$promoType)"
    }
}
