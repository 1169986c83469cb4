/*
 * Holds an event parsed from JSON by Gson, mapping the authorizationToken key to token.
 */
package net.dorromex.kyc.domain

import com.google.gson.annotations.SerializedName

data class PrinovoJSEvent (
    @SerializedName("authorizationToken")
    val token: String,
    @SerializedName("customerInternalReference")
    val customerInternalReference: String,
    @SerializedName("dateTime")
    val dateTime: String,
    @SerializedName("eventType")
    val eventType: String?,
    @SerializedName("transactionReference")
    val transactionReference: String
){
    /**
     * True only when eventType is SUCCESS in any letter case; a null eventType gives false.
     */
    val success:Boolean
        get() = eventType?.uppercase()?.equals("SUCCESS") == true
}
