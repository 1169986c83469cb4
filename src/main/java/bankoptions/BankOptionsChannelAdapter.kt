package bankoptions

/**
 * The list of a bank's options (link, load directly, over-the-counter channels).
 */
typealias BankOptionsChannelAdapter = app.cashin.bankoptions.CashInChannelAdapter
