/*
 * Builds a new ChannelHolder for each parent it is given, for ChannelAdapter.
 */
package net.dorromex.send_money.presentation.view_all_receiving_partners

import android.view.ViewGroup

import viewholder.ChannelHolder

internal val ViewHolderFactory: (parent: ViewGroup) -> ChannelHolder = { parent ->
    ChannelHolder.create(parent)
}
