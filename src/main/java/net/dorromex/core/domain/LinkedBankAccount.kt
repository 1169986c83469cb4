/*
 * Parcelable bank-account record whose Gson mapping reads JSON keys fee and loadWalletChannel into
 * serviceFee and channel; it also serves as a BankAccount keyed by its id.
 */
package net.dorromex.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class LinkedBankAccount(
    val id: Int?,
    val name: String,
    val imageUrl: String?,
    val code: String,
    val description: String?,
    @SerializedName("fee") val serviceFee: String? = null,
    val feeType: String? = null,
    override val accountNo: String?,
    override val accountNumToken: String?,
    val accountType: String?,
    val isExpired: Boolean = false,
    @SerializedName("loadWalletChannel") val channel: CashInChannel?
) : Parcelable,
    BankAccount {

    /**
     * A null id gives an empty string instead of null; id 42 gives "42".
     */
    override val bankIdOrToken: String
        get() = id?.toString() ?: ""
}
