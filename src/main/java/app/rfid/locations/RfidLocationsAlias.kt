package app.rfid.locations

/** An RFID location page (RFIDLocations), by the name the RFID screens build it with. */
typealias RfidLocations = RFIDLocations
