/*
 * Navigation directions from the benefits screen to the personal information screen. It carries
 * the country and nationality arrays as parcelable arrays under the keys "countries" and
 * "nationalities". Either array may be null, and toString prints both arrays element by element.
 */
package app.benefits

import android.os.Bundle

import androidx.navigation.NavDirections

import net.dorromex.app.R
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality

class BenefitsToPersonalInformationAction(
    val countries: Array<Country>?,
    val nationalities: Array<Nationality>?,
) : NavDirections {
    override val actionId: Int = R.id.action_benefitsAndLimitationsFragment_to_personalInformationFragment
    /**
     * Built fresh on each read; a null array is stored as null under its key.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putParcelableArray("countries", this.countries)
            result.putParcelableArray("nationalities", this.nationalities)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BenefitsToPersonalInformationAction) return false

        if (countries != other.countries) return false
        if (nationalities != other.nationalities) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable contentHashCode gives 0 for a null array, so two null arrays hash to
        // 31 * 0 + 0 = 0. Otherwise the hash is computed from the array elements.
        var result = countries.contentHashCode()
        result = 31 * result + nationalities.contentHashCode()
        return result
    }

    /**
     * contentToString lists the elements, or gives "null" for a null array.
     */
    override fun toString() =
        "ActionBenefitsAndLimitationsFragmentToPersonalInformationFragment(" +
                "countries=${countries.contentToString()}, " +
                "nationalities=${nationalities.contentToString()})"
}
