/*
 * Holds inquiry input (balance, ATM, bill, amount) and checks whether an inquiry may proceed.
 */
package net.dorromex.transaction_form.domain

import java.io.Serializable

data class Inquire(
    var isInquire: Boolean? = false,
    var inquireBalance: Double? = null,
    var inquireATM: String? = null,
    var inquireBill: String? = null,
    var inquireAmount: Double? = null
) : Serializable {
    /**
     * False if either value is null; the amount must be strictly below the balance, so 100 against
     * 100 fails.
     */
    fun inquireAmountValidation(): Boolean {
        return inquireAmount?.let { amount ->
            inquireBalance?.let { balance ->
                amount < balance
            }
        } ?: false
    }

    fun shouldAllowInquireByAmount(current: String) = inquireBill.isNullOrEmpty().not() && inquireATM.isNullOrBlank().not() && current.isEmpty()

    fun shouldAllowInquireByBillOrAtm() = inquireBill.isNullOrEmpty().not() && inquireATM.isNullOrBlank().not()
}
