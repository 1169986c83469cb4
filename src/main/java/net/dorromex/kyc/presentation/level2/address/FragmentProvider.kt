/*
 * Returns the same fragment on every call, serving as the owner producer for AddressFormFragment's
 * view model.
 */
package net.dorromex.kyc.presentation.level2.address

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
