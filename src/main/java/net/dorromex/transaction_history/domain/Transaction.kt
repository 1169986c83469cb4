/*
 * Gson model of one transaction, plus the display-type strings that FieldData reads.
 */
package net.dorromex.transaction_history.domain

import com.google.gson.annotations.SerializedName
import net.dorromex.core.constant.TransactionType

/**
 * The JSON keys "date", "dateDescription" and "isRepeatable" map to properties with other names;
 * the other keys match their property names.
 */
data class Transaction(
    val id: Int,
    val type: TransactionType,
    @SerializedName("description")
    val description: String,
    @SerializedName("typeDescription")
    val typeDescription: String,
    val amount: Double,
    val fee: Double,
    val totalAmount: Double,
    @SerializedName("date")
    val dateIso: String,
    @SerializedName("dateDescription")
    val createdDescription: String,
    val totalAmountDescription: String,
    val transactionDetails: TransactionDetails?,
    @SerializedName("isRepeatable")
    val repeatable: Boolean,
    @SerializedName("isRefunded")
    val isRefunded: Boolean,
)

/**
 * These strings match the values getDisplayTypeEnum accepts once they are upper-cased.
 */
const val HIDDEN = "HIDDEN"
const val INPUT = "INPUT"
const val READ_ONLY = "READ_ONLY"
