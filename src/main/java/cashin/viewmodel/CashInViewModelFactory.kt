package cashin.viewmodel

import androidx.lifecycle.ViewModel as h0_2
import app.transaction.repository.TransactionRepository

class CashInViewModelFactory(repository: TransactionRepository) : h0_2()
