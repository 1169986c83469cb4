package net.dorromex.qr_code.presentation

import app.amount.AmountInputViewModel
import android.os.Bundle
import qrcode.QrCodeApi
import com.google.android.play.core.assetpacks.x_2
import net.dorromex.core.presentation.BaseActivity
import net.dorromex.qr_code.databinding.ActivityQrCodeBinding
import qrcode.presentation.QrCodeViewModel
import app.qrcode.repository.QrCodeRepository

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
    private val koInModule: org.koin.core.module.Module = x_2.e(false, { module: org.koin.core.module.Module ->
        val rootScopeQualifier: org.koin.core.qualifier.Qualifier = org.koin.core.qualifier.named("_root_")

        //QR Code
        val apiFactory = androidx.activity.e_2.b(
            org.koin.core.definition.BeanDefinition(
                rootScopeQualifier,
                QrCodeApi::class,
                null,
                AccountQrDefinition(activity = this@QrCodeActivity),
                org.koin.core.definition.Kind.Singleton,
                emptyList()
            ),
            module
        )
        // The API factory is registered only when module.a is true.
        if (module.a) {
            module.b(apiFactory)
        }

        // Repository
        val repositoryFactory = androidx.activity.e_2.b(
            org.koin.core.definition.BeanDefinition(
                rootScopeQualifier,
                QrCodeRepository::class,
                null,
                QrRepositoryDefinition,
                org.koin.core.definition.Kind.Singleton,
                emptyList()
            ),
            module
        )
        if (module.a) {
            module.b(repositoryFactory)
        }

        //View Model
        g0.a_2.b(
            org.koin.core.definition.BeanDefinition(
                rootScopeQualifier,
                QrCodeViewModel::class,
                null,
                PayViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList()
            ),
            module
        )

        // QrViewModelDefinition builds AmountInputViewModel. Factory bindings create a new
        // instance on each request, and both view models resolve QrCodeRepository.
        g0.a_2.b(
            org.koin.core.definition.BeanDefinition(
                rootScopeQualifier,
                AmountInputViewModel::class,
                null,
                QrViewModelDefinition,
                org.koin.core.definition.Kind.Factory,
                emptyList()
            ),
            module
        )
    }, 1)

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

// The R8 names of two Module members read above: whether the module creates its singletons at
// start, and queueing a singleton for that eager creation (as in CashOutActivity).
// Module._createdAtStart is Kotlin-internal to Koin; its public JVM getter is read instead.
private val org.koin.core.module.Module.a: Boolean
    get() = org.koin.core.module.Module::class.java.getMethod("get_createdAtStart").invoke(this) as Boolean

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private fun org.koin.core.module.Module.b(factory: org.koin.core.instance.SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)
