package service

import app.kyc.repository.KycRepository

/**
 * The service the cash-in screens get under the "singleton_defined_in_cash_in" qualifier for
 * account checks: CashInActivity registers the KYC repository under that name, so this is it.
 */
typealias CashInService = KycRepository
