/*
 * Serializable bundle pairing a merchant and one form entry with its view.
 */
package net.dorromex.transaction_form.domain

import android.view.View

import java.io.Serializable

import net.dorromex.core.data.model.Form

data class TransactionForm(
    var merchant: Merchant,
    var form: Form,
    val views: View
) : Serializable
