/*
 * Suspending collector that resets the fragment's form spinner with each string value it receives.
 */
package net.dorromex.transaction_form.presentation.form

import app.form.input.resetSpinner

private class MessageCollector(val fragment: TransactionFormFragment) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        fragment.transactionForms.resetSpinner(value)
    }
}
