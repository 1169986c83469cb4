/*
 * A ViewModel subclass built from a TransactionRepository, with no members of its own.
 */
package cashin.viewmodel

import androidx.lifecycle.ViewModel
import app.transaction.repository.TransactionRepository

class CashInViewModelFactory(repository: TransactionRepository) : ViewModel()
