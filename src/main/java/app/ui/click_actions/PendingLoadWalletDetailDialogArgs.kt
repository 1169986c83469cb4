/*
 * Rebuilds the detail dialog's arguments from the bundle written by the navigation action. It
 * reads the same "data" key and requires a non-null PendingLoadWallet. A missing key, a null
 * value, or a type that is neither Parcelable nor Serializable each end in an exception rather
 * than an args object.
 */
package app.ui.click_actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import net.dorromex.cash_in.domain.PendingLoadWallet

data class PendingLoadWalletDetailDialogArgs(val data: PendingLoadWallet) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PendingLoadWalletDetailDialogArgs {
      // The class loader is set before any read so that a Parcelable wallet can be unmarshalled
      // from the bundle.
      bundle.classLoader = PendingLoadWalletDetailDialogArgs::class.java.classLoader
      if (!bundle.containsKey("data")) {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      val data = when {
        Parcelable::class.java.isAssignableFrom(PendingLoadWallet::class.java) ||
            Serializable::class.java.isAssignableFrom(PendingLoadWallet::class.java) ->
        bundle.get("data") as PendingLoadWallet?

        else -> throw UnsupportedOperationException(buildString {
          append(PendingLoadWallet::class.java.name)
        } + " must implement Parcelable or Serializable or must be an Enum.")
      }

      // A key that is present but holds null is rejected here, after the type check has passed.
      return data?.let(::PendingLoadWalletDetailDialogArgs)
        ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
    }
  }
}
