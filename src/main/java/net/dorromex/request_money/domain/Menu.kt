/*
 * Describes one menu entry: its kind (QR payment by default), name and logo.
 */
package net.dorromex.request_money.domain

data class Menu(
    val type: MenuType = MenuType.PAY_QR,
    val name: String,
    val logo: Int
)
