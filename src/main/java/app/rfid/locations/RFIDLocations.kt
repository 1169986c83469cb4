/*
 * Holds the location names shown on one pager page.
 */
package app.rfid.locations

data class RFIDLocations(
    val locations : List<String>
)
