package net.dorromex.kyc.domain

import com.google.gson.annotations.SerializedName as b_2

/**
 * eventType is the only nullable field, so success cannot assume it is present.
 */
data class PrinovoJSEvent (
    @b_2("authorizationToken")
    val token: String,
    @b_2("customerInternalReference")
    val customerInternalReference: String,
    @b_2("dateTime")
    val dateTime: String,
    @b_2("eventType")
    val eventType: String?,
    @b_2("transactionReference")
    val transactionReference: String
){
    /**
     * The match ignores case, so "success" also counts; a null or any other eventType gives false.
     */
    val success:Boolean
        get() = eventType?.uppercase()?.equals("SUCCESS") == true
}
