/*
 * Enumerates five dashboard items: user, balance, points, service and slider ad.
 */
package net.dorromex.core.constant

enum class DashboardLoadingItem {
    USER,
    BALANCE,
    POINTS,
    SERVICE,
    SLIDER_AD
}
