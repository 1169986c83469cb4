package net.dorromex.transaction_form.presentation.rfid_learn_where

import locations.RfidLocationList

class LocationSelectListener(
    private val fragment: RfidLearnWhereFragment
) : RfidLocationList.OnLocationClickListener {

    /**
     * Any location closes this screen. The chosen string is not read.
     */
    override fun onLocationClick(location: String) {
        fragment.exitIfNotRoot()
    }
}
