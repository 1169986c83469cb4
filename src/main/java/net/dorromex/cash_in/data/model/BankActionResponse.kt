/*
 * Parcelable bank action result; id, profile id and bank code are required, while token and
 * account fields may be null.
 */
package net.dorromex.cash_in.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankActionResponse(
    val id: Int,
    val profileId: Int,
    val profileType: String? = null,
    val bankCode: String,
    val tokenType: String? = null,
    val token: String? = null,
    val accountNo: String? = null,
    val accountType: String? = null,
) : Parcelable
