/*
 * Banner data record; unless set, shouldShowBeforeLogin is false and isActive is true.
 */
package net.dorromex.core.domain

data class MarketingBanner(
    val startTime: String?,
    val endTime: String?,
    val title: String?,
    val message: String?,
    val photo: String?,
    val shouldShowBeforeLogin: Boolean = false,
    val isActive: Boolean = true,
)
