package cashin

/**
 * The cash-in configuration the bank-URL endpoint returns: the online-banking page to open and the
 * redirect URL that ends it.
 */
typealias CashInConfig = net.dorromex.cash_in.data.model.GetBankUrlResponse
