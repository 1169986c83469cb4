/*
 * Opens a location in a map app by sending a geo search for the location's address through a
 * forced app chooser.
 */
package net.dorromex.transaction_form.presentation.transaction_instruction

import android.content.Intent
import android.net.Uri
import app.ui.ValueCallback2
import net.dorromex.app.R
import net.dorromex.transaction_form.domain.Location

class MapLocationOpener(private val fragment: TransactionInstructionFragment) : ValueCallback2<Location> {
    override fun accept(location: Location) {
        // The 0,0 coordinates mean "no fixed point", so the q search decides the result; encoding
        // keeps spaces and commas in the address from breaking the URI.
        val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(location.address)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        val chooser = Intent.createChooser(mapIntent, fragment.getString(R.string.title_select_app))

        fragment.startActivity(chooser)
    }
}
