/*
 * Gson fills this class from JSON with two nullable tokens, a transaction id read from any of
 * three keys, and cis_no.
 */
package net.dorromex.otp.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CashInBank (
    @SerializedName("otp_token")
    val otpToken: String?,

    @SerializedName("access_token")
    val accessToken: String?,

    // Accepts transaction_id, client_reference, or request_id from API
    @SerializedName(value = "transaction_id", alternate = ["client_reference", "request_id"])
    val transactionId: String?,

    @SerializedName("cis_no")
    val cisNo: String
)
