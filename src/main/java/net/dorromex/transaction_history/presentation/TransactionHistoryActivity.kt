/*
 * Hosts the transaction history screen and registers its dependencies with Koin only while the
 * activity is alive. The module is loaded in onCreate and unloaded in onDestroy, so the repository
 * and view model resolve only between those calls.
 */
package net.dorromex.transaction_history.presentation

import android.os.Bundle
import databinding.ActivityTransactionHistoryBinding
import net.dorromex.core.presentation.BaseActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import app.transactions.TransactionHistoryRepository
import api.TransactionHistoryService
import transactionhistory.TransactionHistoryViewModel

class TransactionHistoryActivity : BaseActivity() {

    private val koinModule = module(createdAtStart = false) {
        single<TransactionHistoryRepository> {
            // The repository wraps the service built by createAuthenticatedService.
            TransactionHistoryRepository(createAuthenticatedService(TransactionHistoryService::class.java))
        }
        viewModel<TransactionHistoryViewModel> {
            // get() resolves the repository single declared above.
            TransactionHistoryViewModel(get())
        }
    }

    override fun isSessionTimeoutEnabled(): Boolean {
        return true
    }

    private val binding by lazy { ActivityTransactionHistoryBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(koinModule)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        // Unloading drops the single repository, so a later instance of this activity creates a
        // new one once it loads the module again.
        unloadKoinModules(koinModule)
        super.onDestroy()
    }
}
