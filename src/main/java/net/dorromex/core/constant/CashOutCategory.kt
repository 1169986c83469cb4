/*
 * Cash-out categories, each paired with its API request string typeInApiCalls.
 */
package net.dorromex.core.constant

enum class CashOutCategory(val typeInApiCalls: String) {
    BANK("Banks"),
    CASH_OUT_PARTNER("CASHOUT_PARTNERS"),
    REMITTANCE("REMITTANCE")

}
