/*
 * Navigation directions from personal information to the update-to-standard success screen. The
 * first name and the similar-account flag travel as bundle arguments.
 */
package kyc.personalinfo

import android.os.Bundle
import androidx.navigation.NavDirections
import net.dorromex.app.R

data class ActionPersonalInformationFragmentToUpdateToStandardSuccessFragment(
  val firstName: String,
  val isSimilarAccountDetected: Boolean
) : NavDirections {
  override val actionId: Int =
      R.id.action_personalInformationFragment_to_updateToStandardSuccessFragment

  override val arguments: Bundle
    get() {
      // A fresh Bundle is built on each read of arguments.
      val result = Bundle()
      result.putString("firstName", this.firstName)
      result.putBoolean("isSimilarAccountDetected", this.isSimilarAccountDetected)
      return result
    }
}
