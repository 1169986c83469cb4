/*
 * Models one pending money request as read by Gson, keeping the amount and timestamps as raw
 * strings; the JSON key refno fills referenceNumber.
 */
package net.dorromex.request_money.domain

import com.google.gson.annotations.SerializedName

data class PendingRequestMoney(
    val id: Int,
    val amount: String,
    val code: String,
    val merchant: String?,
    val status: String,
    val type: String,
    val qrLink: String?,
    @SerializedName("refno")
    val referenceNumber: String,
    val notify: String?,
    val receiveAt: String?,
    val updatedAt: String?,
    val createdAt: String?,
    val expiration: String?,
    val expired: Boolean,
)
