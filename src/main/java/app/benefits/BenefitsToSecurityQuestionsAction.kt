/*
 * Navigation directions from the benefits screen to the security questions screen. It passes
 * whether the step view is visible under the key "is_step_view_visible", true by default.
 */
package app.benefits

import android.os.Bundle

import androidx.navigation.NavDirections

import net.dorromex.app.R

class BenefitsToSecurityQuestionsAction(
    val isStepViewVisible: Boolean = true,
) : NavDirections {
    override val actionId: Int = R.id.action_benefitsAndLimitationsFragment_to_securityQuestionsFragment
    /**
     * Each read builds a new Bundle holding only the flag.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("is_step_view_visible", this.isStepViewVisible)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BenefitsToSecurityQuestionsAction) return false

        if (isStepViewVisible != other.isStepViewVisible) return false

        return true
    }

    override fun hashCode(): Int {
        // True hashes to 1 and false to 0, consistent with equals on the single flag.
        var result = if (isStepViewVisible) 1 else 0
        return result
    }

    override fun toString() =
        "ActionBenefitsAndLimitationsFragmentToSecurityQuestionsFragment(" +
                "isStepViewVisible=$isStepViewVisible)"
}
