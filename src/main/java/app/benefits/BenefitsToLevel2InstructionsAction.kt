/*
 * Navigation directions from the benefits screen to the level 2 instructions screen, carrying one
 * flag under the key "isFromStandardUpgrade"; equality, hash and text all depend on that flag
 * alone.
 */
package app.benefits

import android.os.Bundle

import androidx.navigation.NavDirections

import net.dorromex.app.R

class BenefitsToLevel2InstructionsAction(
    val isFromStandardUpgrade: Boolean = false
) : NavDirections {

    override val actionId = R.id.action_benefits_limitations_to_level2_instructions

    /**
     * A new Bundle is built on each read, so changing one returned bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("isFromStandardUpgrade", isFromStandardUpgrade)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BenefitsToLevel2InstructionsAction) return false

        if (isFromStandardUpgrade != other.isFromStandardUpgrade) return false
        return true
    }

    override fun hashCode(): Int {
        // True hashes to 1 and false to 0, which agrees with equals on the single flag.
        return if (isFromStandardUpgrade) 1 else 0
    }

    override fun toString(): String {
        return "ActionBenefitsLimitationsToLevel2Instructions(" +
                "isFromStandardUpgrade=$isFromStandardUpgrade)"
    }
}
