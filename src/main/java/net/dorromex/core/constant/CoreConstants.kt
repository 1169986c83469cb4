/*
 * Holds process-wide mutable settings in one singleton: URLs, flavor, version, store links, retry
 * count and flags. They keep their defaults until some code assigns them.
 */
package net.dorromex.core.constant

object CoreConstants {
    var enabled: Boolean = true

    var SSL_CERT: String = ""
    var BASE_URL: String? = null
    var MOCK_URL: String? = null
    var FLAVOR: String? = null
    var VERSION_NAME: String? = null
    @JvmField
    var PLAY_STORE_URL : String? = null
    @JvmField
    var APP_GALLERY_URL: String? = null
    @JvmField
    var APP_STORE: String? = null
    var retryCount: Int = 0
    var debugMode: Boolean = false

    /**
     * path is a class name kept as a string and is not checked at compile time, so renaming an
     * activity breaks it silently.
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
