/*
 * Supplies the wrapped fragment as the owner producer the resolver and store provider expect.
 */
package net.dorromex.transaction_form.presentation.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

private class FragmentOwnerProvider(val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}
