/*
 * Binds the mobile load promos layout inflation so the promos fragment can create its binding.
 */
package app.weldelin.promos

import android.view.LayoutInflater
import net.dorromex.digital_goods.databinding.FragmentMobileLoadPromosBinding

internal val PromosBindingInflater: (LayoutInflater) -> FragmentMobileLoadPromosBinding =
        FragmentMobileLoadPromosBinding::inflate
