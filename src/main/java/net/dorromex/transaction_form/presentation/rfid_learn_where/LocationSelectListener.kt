/*
 * Handles a click in the RFID location list by calling the fragment's exitIfNotRoot, ignoring
 * which location was clicked.
 */
package net.dorromex.transaction_form.presentation.rfid_learn_where

import app.rfid.locations.RfidLocationListAdapter

class LocationSelectListener(
    private val fragment: RfidLearnWhereFragment
) : RfidLocationListAdapter.OnLocationClickListener {

    override fun onLocationClick(location: String) {
        fragment.exitIfNotRoot()
    }
}
