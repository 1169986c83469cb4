package net.dorromex.cash_in.presentation.cash_in_categories

import app.ui.ValueCallback2
import app.util2.ToastUtils
import net.dorromex.app.R
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.core.domain.LinkedBankAccount

class LinkedBankAccountClickListener(
    private val fragment: CashInCategoriesFragment
) : ValueCallback2<LinkedBankAccount> {
    override fun accept(bank: LinkedBankAccount) {
        val bankAccount = bank
        val channel = bankAccount.channel
        if (channel == null) {
            ToastUtils.showToast(
                fragment.requireContext(),
                fragment.getString(R.string.error_generic)
            )
            return
        }
        val cashInChannel = CashInChannel(
            channel.id,
            bankAccount.name,
            CashInType.LINKED_BANK_ACCOUNT,
            bankAccount.imageUrl!!,
            null,
            bankAccount.code,
            hasAccess = true,
            loadWalletChannels = ArrayList()
        )
        CashInCategoriesFragment.handleChannelSelected(fragment, cashInChannel)
    }
}
