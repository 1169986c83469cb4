/*
 * Describes the navigation action that opens the pending load wallet detail dialog carrying one
 * PendingLoadWallet. The action id comes from the navigation resources. The wallet is put in the
 * argument bundle under the key "data", which is the key
 * PendingLoadWalletDetailDialogArgs.fromBundle reads back.
 */
package app.ui.click_actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import net.dorromex.app.R
import net.dorromex.cash_in.domain.PendingLoadWallet

data class ActionPendingLoadWalletFragmentToPendingLoadWalletDetailDialog(
  val `data`: PendingLoadWallet
) : NavDirections {
  override val actionId: Int =
      R.id.action_pendingLoadWalletFragment_to_pendingLoadWalletDetailDialog

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked first, so a type implementing both interfaces is stored as
      // Parcelable. If it implements neither, the exception is thrown when arguments is read, not
      // when the action is built.
      if (Parcelable::class.java.isAssignableFrom(PendingLoadWallet::class.java)) {
        result.putParcelable("data", this.`data` as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PendingLoadWallet::class.java)) {
        result.putSerializable("data", this.`data` as Serializable)
      } else {
        throw UnsupportedOperationException(PendingLoadWallet::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
