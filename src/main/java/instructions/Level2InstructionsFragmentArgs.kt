/*
 * Reads the navigation argument for the level 2 instructions screen from a Bundle, defaulting the
 * upgrade flag to false.
 */
package instructions

import android.os.Bundle
import androidx.navigation.NavArgs
import app.zenretra.BundleArgs

data class Level2InstructionsFragmentArgs(
    val isFromStandardUpgrade:Boolean = false
):NavArgs{
    companion object{
        @JvmStatic
        fun fromBundle(bundle: Bundle):Level2InstructionsFragmentArgs{
            // The boolean is read only when BundleArgs.containsArgument reports it present;
            // otherwise it falls back to false, the same as the constructor default.
            val isFromStandardUpgrade = if (BundleArgs.containsArgument(bundle,"bundle",Level2InstructionsFragmentArgs::class.java,"isFromStandardUpgrade")){
                bundle.getBoolean("isFromStandardUpgrade")
            } else {
                false
            }
            return Level2InstructionsFragmentArgs(
                isFromStandardUpgrade
            )

        }
    }
}
