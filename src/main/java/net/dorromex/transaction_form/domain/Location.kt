/*
 * Plain value holder for a named place with text coordinates.
 */
package net.dorromex.transaction_form.domain

data class Location(
    val name: String,
    val address: String,
    var logo: String?,
    val latitude: String,
    val longitude: String
)
