/*
 * Navigation directions from personal information to the level-2 instructions screen. The data
 * class supplies the action id and bundles the isFromStandardUpgrade flag, and the wrapper class
 * delegates all of NavDirections to it.
 */
package kyc.personalinfo

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionPersonalInformationFragmentToLevel2InstructionsFragment(
  val isFromStandardUpgrade: Boolean = false
) : NavDirections {
  override val actionId: Int =
      R.id.action_personalInformationFragment_to_level2InstructionsFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The key must match the argument name the destination reads. The flag is false unless
      // given.
      result.putBoolean("isFromStandardUpgrade", this.isFromStandardUpgrade)
      return result
    }
}

/**
 * The same navigation under the name db.PersonalInfoSubmitClickListener uses: personal
 * information to the level-2 instructions.
 */
class ActionToLevel2Instructions(isFromStandardUpgrade: Boolean) :
    NavDirections by ActionPersonalInformationFragmentToLevel2InstructionsFragment(isFromStandardUpgrade)
