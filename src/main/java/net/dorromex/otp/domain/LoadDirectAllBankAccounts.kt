/*
 * Pairs a cis_no with the LinkedBankAccount entries that Gson reads from the accounts array.
 */
package net.dorromex.otp.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.LinkedBankAccount

@Keep
data class LoadDirectAllBankAccounts(
    @SerializedName("cis_no")
    val cisNo: String,
    val accounts : List<LinkedBankAccount>
)
