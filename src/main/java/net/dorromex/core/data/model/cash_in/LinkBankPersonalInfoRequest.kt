/*
 * Carries personal details and an account number as a Gson request body; bankCode goes out as
 * bank, accountNumber as accountNo.
 */
package net.dorromex.core.data.model.cash_in

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so an instance can travel in a Bundle.
 */
@Parcelize
data class LinkBankPersonalInfoRequest(
    @field:SerializedName("action") val action: String,
    @field:SerializedName("bank") val bankCode: String,
    @field:SerializedName("firstName") val firstName: String,
    @field:SerializedName("middleName") val middleName: String,
    @field:SerializedName("lastName") val lastName: String,
    @field:SerializedName("birthdate") val birthDate: String?,
    @field:SerializedName("accountNo") val accountNumber: String
) : Parcelable
