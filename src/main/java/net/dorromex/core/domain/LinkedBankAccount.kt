package net.dorromex.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

@Parcelize
data class LinkedBankAccount(
    val id: Int?,
    val name: String,
    val imageUrl: String?,
    val code: String,
    val description: String?,
    @b_2("fee") val serviceFee: String? = null,
    val feeType: String? = null,
    override val accountNo: String?,
    override val accountNumToken: String?,
    val accountType: String?,
    val isExpired: Boolean = false,
    @b_2("loadWalletChannel") val channel: CashInChannel?
) : Parcelable,
    BankAccount {

    /**
     * Returns the id as text, or an empty string when id is null; accountNumToken is never used as
     * a fallback here.
     */
    override val bankIdOrToken: String
        get() = id?.toString() ?: ""
}
