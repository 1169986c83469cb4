/*
 * Holds one money request created for QR payment, and Gson maps snake_case JSON keys such as
 * qr_url and is_expired onto the camelCase properties.
 */
package net.dorromex.request_money.data.model

import com.google.gson.annotations.SerializedName

data class RequestMoneyViaQrResponse(
	val id: Int,
	val type: String,
	val merchant: Any,
	val refno: String,
	val code: String,
	@SerializedName("qr_url")
	val qrUrl: String,
	val amount:String,
	@SerializedName("receive_at")
	val receiveAt: String,
	val status: String,
	@SerializedName("notify_via")
	val notifyVia: String,
	@SerializedName("is_expired")
	val isExpired: Boolean,
	val expiration: String,
	@SerializedName("created_at")
	val createdAt: String,
	@SerializedName("updated_at")
	val updatedAt: String
)
