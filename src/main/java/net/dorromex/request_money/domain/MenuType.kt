/*
 * Lists the two menu kinds, each with a short display title.
 */
package net.dorromex.request_money.domain

enum class MenuType (val title:String) {
    PAY_QR("QR"),
    SMS("SMS")
}
