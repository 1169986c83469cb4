/*
 * Holds one bank account record that Gson can fill from several alternative JSON key names and
 * that Android can pass between components as a Parcelable, exposing it through the BankAccount
 * interface.
 */
package net.dorromex.core.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An Account describes a Bank Account record by encapsulating all its relevant attributes.
 */
@Parcelize
data class Account(
    @SerializedName(
        value = "account_no", alternate = ["number", "account_number"]
    ) override val accountNo: String?,
    @SerializedName(value = "account_number_token") override val accountNumToken: String? = "",
    @SerializedName(value = "account_type", alternate = ["type"]) val accountType: String?,
    val id: String?,
    val institution: String? = "",
    val sequence: String? = "",
    val alias: String? = "",
) : BankAccount, Parcelable {

    /**
     * A null id gives an empty string, so this value is never null.
     */
    override val bankIdOrToken: String
        get() = id.orEmpty()
}
