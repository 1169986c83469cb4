/*
 * Holds a transaction category's display name and raw value, and maps that raw value to the name
 * the API uses.
 */
package net.dorromex.transaction_history.domain

data class TransactionCategory(
    val name: String = "",
    val value: String = ""
) {
    fun getApiValue(): String {
        // Any value not listed here yields an empty string, and REFUND is the only one mapped to a
        // lowercase result.
        return when (value) {
            "SSO_DEBIT" -> "ONLINE_PAYMENT"
            "CASHOUT" -> "CASH_OUT"
            "CREDIT" -> "CASH_IN"
            "MOBILE_LOAD" -> "BUY_LOAD"
            "PAYMENT" -> "PAY_BILL"
            "SEND_CREDIT" -> "RECEIVE_MONEY"
            "PEER_SEND_CREDIT" -> "REQUEST_MONEY"
            "QR_SEND_DEBIT" -> "QR_PAYMENT"
            "PEER_RECEIVE_CREDIT" -> "RECEIVE_PAYMENT"
            "SEND_DEBIT" -> "SEND_MONEY"
            "SSO_INVOICE_DEBIT" -> "INVOICE_PAYMENT"
            "POD_DEBIT" -> "PAYMENT_ON_DELIVERY"
            "REFUND" -> "refund"
            else -> ""
        }
    }
}
