/*
 * Navigation direction to the terms of service screen, passing the type and language strings in a
 * bundle that is rebuilt on each read of arguments. Equality and hashing use both strings.
 */
package kyc.guide

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

class KycGuideToTermsAction(

    val type: String,
    val language: String
) : NavDirections {
    override val actionId: Int = R.id.action_kycGuideFragment_to_termsOfServiceFragment

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                putString("type", this@KycGuideToTermsAction.type)
                putString("language", this@KycGuideToTermsAction.language)
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KycGuideToTermsAction) return false
        if (type != other.type) return false
        if (language != other.language) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The result is 31 * hash(type) + hash(language), so swapping the two values generally
        // gives a different hash.
        result = 31 * result + language.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionKycGuideFragmentToTermsOfServiceFragment(type=$type, language=$language)"
    }
}
