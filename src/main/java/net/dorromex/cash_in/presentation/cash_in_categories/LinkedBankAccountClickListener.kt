/*
 * Turns a tapped linked bank account into a cash-in channel and selects it through the fragment.
 * The account's channel id, name, code and image URL are copied into a new LINKED_BANK_ACCOUNT
 * channel. An account without a channel only gets a generic error toast.
 */
package net.dorromex.cash_in.presentation.cash_in_categories

import app.ui.ValueCallback2
import app.util2.ToastUtils
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.LinkedBankAccount

class LinkedBankAccountClickListener(
    private val fragment: CashInCategoriesFragment
) : ValueCallback2<Any> {
    override fun accept(bank: Any) {
        val bankAccount = bank as LinkedBankAccount
        val channel = bankAccount.channel
        // An account whose channel is null is rejected here: the toast shows, and the return skips
        // building and selecting a channel.
        if (channel == null) {
            ToastUtils.showToast(
                fragment.requireContext(),
                fragment.getString(R.string.error_generic)
            )
            return
        }
        // The named arguments resolve to the private factory below, so isActive=true becomes
        // hasAccess and this listener always marks the channel as accessible. Example: an account
        // with a null imageUrl gets an empty logo, no instruction steps and an empty load-wallet
        // list.
        val cashInChannel = CashInChannel(
            channel.id,
            bankAccount.name,
            CashInType.LINKED_BANK_ACCOUNT,
            bankAccount.imageUrl.orEmpty(),
            null,
            bankAccount.code,
            isActive = true,
            subProviderChannels = ArrayList(),
            hasMoreSignal = true
        )
        CashInCategoriesFragment.handleChannelSelected(fragment, cashInChannel)
    }
}

// The channel of a linked account, with the argument names this listener passes: isActive is the
// channel's access and subProviderChannels its load-wallet channels. CashInChannel keeps no
// has-more flag, so hasMoreSignal is accepted and not stored.
private fun CashInChannel(
    id: Int,
    name: String,
    type: CashInType,
    logo: String,
    instructionSteps: List<net.dorromex.core.domain.InstructionStep>?,
    code: String,
    isActive: Boolean,
    subProviderChannels: List<CashInChannel.LoadWalletChannel>,
    @Suppress("UNUSED_PARAMETER") hasMoreSignal: Boolean
) = CashInChannel(
    id = id,
    name = name,
    type = type,
    logo = logo,
    instructionSteps = instructionSteps,
    code = code,
    hasAccess = isActive,
    loadWalletChannels = subProviderChannels
)
