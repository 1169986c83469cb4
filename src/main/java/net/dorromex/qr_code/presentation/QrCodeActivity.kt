package net.dorromex.qr_code.presentation

import app.amount.AmountInputViewModel
import android.os.Bundle
import qrcode.QrCodeApi
import net.dorromex.core.presentation.BaseActivity
import net.dorromex.qr_code.databinding.ActivityQrCodeBinding
import qrcode.presentation.QrCodeViewModel
import app.qrcode.repository.QrCodeRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Hosts the QR code screens and registers their dependencies while it is alive.
 */
class QrCodeActivity : BaseActivity() {

    override fun isSessionTimeoutEnabled(): Boolean = true

    /**
     * Binding of root view
     */
    private val binding by lazy { ActivityQrCodeBinding.inflate(layoutInflater) }

    /**
     * These bindings exist only between onCreate and onDestroy. The QrCodeApi binding keeps a
     * reference to this activity.
     */
    private val koInModule: Module = module {
        //QR Code
        single<QrCodeApi>(definition = AccountQrDefinition(activity = this@QrCodeActivity))

        // Repository
        single<QrCodeRepository>(definition = QrRepositoryDefinition)

        //View Model
        viewModel<QrCodeViewModel>(definition = PayViewModelDefinition)

        // QrViewModelDefinition builds AmountInputViewModel. Factory bindings create a new
        // instance on each request, and both view models resolve QrCodeRepository.
        viewModel<AmountInputViewModel>(definition = QrViewModelDefinition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The module is loaded after the content view is set, so fragments created from the layout
        // can resolve these bindings.
        loadKoinModules(koInModule)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloads the module loaded in onCreate, so the API binding stops holding this destroyed
        // activity.
        unloadKoinModules(this.koInModule)
    }
}
