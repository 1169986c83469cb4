package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.core.domain.MetaPagination

/**
 * metaPagination is nullable, so callers must handle results that arrive without paging data.
 */
data class LinkedBankAccountResponse(
    @b_2("results")
    val linkedBanks: List<LinkedBankAccount>,

    @b_2("meta")
    val metaPagination: MetaPagination?
)
