package com.prinovo.sdk.ui

/**
 * The active theme as Kotlin properties: Au10Theme is a Java class whose values live on its
 * Companion, so Kotlin code that reads Au10Theme.primaryColor (Au10Fragment imports this object
 * under the name Au10Theme) goes through here.
 */
object Au10ThemeValues {
    val primaryColor: Int get() = Au10Theme.companion().primaryColor
    val infoColor: Int get() = Au10Theme.companion().infoColor
    val successColor: Int get() = Au10Theme.companion().successColor
    val failColor: Int get() = Au10Theme.companion().failColor
    val titleColor: Int get() = Au10Theme.companion().titleColor
    val backgroundColor: Int get() = Au10Theme.companion().backgroundColor
    val buttonTextColor: Int get() = Au10Theme.companion().buttonTextColor
    var primaryValue: Int
        get() = Au10Theme.companion().primaryValue
        set(value) { Au10Theme.companion().primaryValue = value }
    var secondaryValue: Int
        get() = Au10Theme.companion().secondaryValue
        set(value) { Au10Theme.companion().secondaryValue = value }
    var darkMode: Boolean
        get() = Au10Theme.companion().isDarkMode
        set(value) { Au10Theme.companion().setDarkMode(value) }
}
