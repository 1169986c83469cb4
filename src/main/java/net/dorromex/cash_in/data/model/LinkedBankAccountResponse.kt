/*
 * Maps a paged JSON reply: results fill the linked account list, and meta holds the pagination.
 */
package net.dorromex.cash_in.data.model

import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.LinkedBankAccount
import net.dorromex.core.domain.MetaPagination

/**
 * metaPagination is nullable, so callers must handle replies that carry no meta.
 */
data class LinkedBankAccountResponse(
    @SerializedName("results")
    val linkedBanks: List<LinkedBankAccount>,

    @SerializedName("meta")
    val metaPagination: MetaPagination?
)
