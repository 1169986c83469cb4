/*
 * Opens an email app addressed to the tapped address, with a fixed subject and an empty body, by
 * sending an ACTION_SENDTO intent through the owning fragment.
 */
package net.dorromex.dashboard.presentation.navdrawer.contactus

import android.content.Intent
import android.net.Uri
import app.ui.ValueCallback2

internal class EmailItemClickListener(private val fragment: ContactUsFragment) : ValueCallback2<String> {
    override fun accept(item: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", item, null)).apply {
            putExtra(Intent.EXTRA_EMAIL, item)
            putExtra(Intent.EXTRA_SUBJECT, "Examplepay Contact")
            putExtra(Intent.EXTRA_TEXT, "")
        }
        fragment.startActivity(emailIntent)
    }
}
