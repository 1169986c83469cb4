/*
 * Supplies a function reference that inflates one merchant row binding inside a parent, used by
 * the channel adapter to create view holders.
 */
package net.dorromex.cash_in.presentation.brivinor

import android.view.LayoutInflater
import android.view.ViewGroup
import items.MerchantViewBinding

object ViewGroupMapper {
    val VIEW_GROUP_MAPPER = ::ChannelGroupViewBinding

    /**
     * Passes false so the row is not attached to the container here; the container only supplies
     * context and layout parameters.
     */
    private fun ChannelGroupViewBinding(container: ViewGroup): MerchantViewBinding =
        MerchantViewBinding.inflate(LayoutInflater.from(container.context), container, false)
}
