/*
 * Navigation direction from the KYC guide to the personal information screen, carrying country and
 * nationality arrays as parcelable-array arguments. Equality, hashing and text all work on array
 * contents, so two actions built from arrays with equal elements compare equal.
 */
package kyc.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality

class KycGuideToPersonalInfoAction(

    val countries: Array<Country>,

    val nationalities: Array<Nationality>
) : NavDirections {
    override val actionId: Int = R.id.action_kycGuideFragment_to_personalInformationFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                // A fresh bundle is built on every read of arguments, storing each array under its
                // own key.
                putParcelableArray("countries", this@KycGuideToPersonalInfoAction.countries)
                putParcelableArray("nationalities", this@KycGuideToPersonalInfoAction.nationalities)
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KycGuideToPersonalInfoAction) return false
        // contentEquals compares the arrays element by element, because equality on Kotlin arrays
        // is identity-based.
        if (!countries.contentEquals(other.countries)) return false
        if (!nationalities.contentEquals(other.nationalities)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = countries.contentHashCode()
        // The two content hashes are combined as 31 * countriesHash + nationalitiesHash, which
        // stays consistent with equals.
        result = 31 * result + nationalities.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ActionKycGuideFragmentToPersonalInformationFragment(countries=${countries.contentToString()}, nationalities=${nationalities.contentToString()})"
    }
}
