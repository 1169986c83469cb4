/*
 * Gives the fee calculation its own argument names over the repository: each extension takes
 * amountToSend and serviceProviderId and forwards them by name as amount and code. A member with
 * the same name wins a positional call, hence the suppression. The extension is reached only when
 * the caller uses its names, and the named amount/code arguments make each body call the member
 * instead of itself.
 */
package transactionform.coroutines

import app.transaction.repository.TransactionRepository

/*
 * The repository's service-fee requests with the argument names the fee calculation passes:
 * amountToSend is the amount, serviceProviderId the merchant (biller, channel or partner) id.
 */

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
suspend fun TransactionRepository.calculateBillerServiceFee(amountToSend: Double, serviceProviderId: Int) =
    calculateBillerServiceFee(amount = amountToSend, code = serviceProviderId)

/**
 * Same forwarding for the cash-in fee.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
suspend fun TransactionRepository.calculateCashInServiceFee(amountToSend: Double, serviceProviderId: Int) =
    calculateCashInServiceFee(amount = amountToSend, code = serviceProviderId)

/**
 * Same forwarding for the cash-out fee.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
suspend fun TransactionRepository.calculateCashOutServiceFee(amountToSend: Double, serviceProviderId: Int) =
    calculateCashOutServiceFee(amount = amountToSend, code = serviceProviderId)

/**
 * Same forwarding for the RFID fee.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
suspend fun TransactionRepository.calculateRfidServiceFee(amountToSend: Double, serviceProviderId: Int) =
    calculateRfidServiceFee(amount = amountToSend, code = serviceProviderId)

/**
 * Same forwarding for the send-money fee.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
suspend fun TransactionRepository.calculateSendMoneyServiceFee(amountToSend: Double, serviceProviderId: Int) =
    calculateSendMoneyServiceFee(amount = amountToSend, code = serviceProviderId)
