/*
 * Holds one code string; with no SerializedName, Gson uses the property name.
 */
package net.dorromex.transaction_form.data.model

data class WalletTransfer(val code: String)
