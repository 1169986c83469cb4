package net.dorromex.send_money.presentation.categories

import android.widget.Toast
import androidx.lifecycle.Observer

/**
 * Shows the view model's error messages on the send-money categories screen.
 */
internal class ErrorListener(private val fragment: SendMoneyCategoriesFragment) : Observer<String> {

    override fun onChanged(value: String) {
        if (value.isNotBlank() && fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_LONG).show()
        }
    }
}
