package net.dorromex.core.constant

object CoreConstants {
    var enabled: Boolean = true

    var baseUrl: String? = null
    var apiKey: String? = null
    var appId: String? = null
    var deviceId: String? = null
    var sessionToken: String? = null
    var userName : String? = null
    var locale: String? = null
    var currency: String? = null
    var retryCount: Int = 0
    var debugMode: Boolean = false

    /**
     * Each path is a fully qualified class name held as a plain string, so renaming a class
     * doesn't update it.
     */
    enum class Activity(
        val path: String
    ) {
        AUTH("net.dorromex.auth.presentation.AuthActivity"),
        DASHBOARD("net.dorromex.dashboard.presentation.DashboardActivity"),
        CASH_IN("net.dorromex.cash_in.presentation.CashInActivity"),
        SEND_MONEY("net.dorromex.send_money.presentation.SendMoneyActivity")
    }
}
