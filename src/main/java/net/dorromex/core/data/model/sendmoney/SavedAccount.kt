/*
 * A saved account with its nickname, timestamps, order number and the receiving partner it sends
 * to.
 */
package net.dorromex.core.data.model.sendmoney

import com.google.gson.annotations.SerializedName

data class SavedAccount (
	val id: Int,
	val meta: Map<String, String>,
	val nickname: String,
	@field:SerializedName("created_at")
	val createdAt: String,
	@field:SerializedName( "updated_at")
	val updatedAt: String,
	val receivingPartnerId: Int,
	val sequence: Int,
	val receivingPartner: SendMoneyChannel?

){
	/**
	 * Declared in the body, so equals, hashCode, toString and copy ignore it.
	 */
	var selectionMode: SaveAccountMode = SaveAccountMode.NONE
}
