package net.dorromex.qr_code.presentation

import android.os.Bundle
import net.dorromex.core.presentation.BaseActivity
import net.dorromex.qr_code.databinding.ActivityQrCodeBinding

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
    private val koInModule: org.koin.core.module.Module = org.koin.dsl.module {
        //QR Code
        single(definition = AccountQrDefinition(activity = this@QrCodeActivity))

        // Repository
        single(definition = QrRepositoryDefinition)

        //View Model
        factory(definition = PayViewModelDefinition)

        // QrViewModelDefinition builds AmountInputViewModel. Factory bindings create a new
        // instance on each request, and both view models resolve QrCodeRepository.
        factory(definition = QrViewModelDefinition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The module is loaded after the content view is set, so fragments created from the layout
        // can resolve these bindings.
        org.koin.core.context.loadKoinModules(koInModule)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloads the module loaded in onCreate, so the API binding stops holding this destroyed
        // activity.
        org.koin.core.context.unloadKoinModules(this.koInModule)
    }
}

