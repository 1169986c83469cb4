/*
 * Supplies the BankVerificationResponse type, through its type property, for JSON parsing.
 */
package net.dorromex.cash_in.presentation.link_account_selection

import net.dorromex.otp.data.model.BankVerificationResponse
import app.types.TypeCapture

class BankVerificationResponseType : TypeCapture<BankVerificationResponse>()
