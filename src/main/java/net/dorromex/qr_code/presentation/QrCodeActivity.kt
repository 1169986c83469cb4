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
    private val koInModule: ig.a_2 = x_2.e(false, { module: ig.a_2 ->
        val rootScopeQualifier: kg.b_2 = lg.a_2.e

        //QR Code
        val apiFactory = androidx.activity.e_2.b(
            eg.a_2(
                rootScopeQualifier,
                QrCodeApi::class,
                null,
                AccountQrDefinition(activity = this@QrCodeActivity),
                eg.c_2.Singleton,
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
            eg.a_2(
                rootScopeQualifier,
                QrCodeRepository::class,
                null,
                QrRepositoryDefinition,
                eg.c_2.Singleton,
                emptyList()
            ),
            module
        )
        if (module.a) {
            module.b(repositoryFactory)
        }

        //View Model
        g0.a_2.b(
            eg.a_2(
                rootScopeQualifier,
                QrCodeViewModel::class,
                null,
                PayViewModelDefinition,
                eg.c_2.Factory,
                emptyList()
            ),
            module
        )

        // QrViewModelDefinition builds AmountInputViewModel. Factory bindings create a new
        // instance on each request, and both view models resolve QrCodeRepository.
        g0.a_2.b(
            eg.a_2(
                rootScopeQualifier,
                AmountInputViewModel::class,
                null,
                QrViewModelDefinition,
                eg.c_2.Factory,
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
        dg.a_2.n(koInModule)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloads the module loaded in onCreate, so the API binding stops holding this destroyed
        // activity.
        dg.a_2.t(this.koInModule)
    }
}

// The R8 names of two Module members read above: whether the module creates its singletons at
// start, and queueing a singleton for that eager creation (as in CashOutActivity).
// Module._createdAtStart is Kotlin-internal to Koin; its public JVM getter is read instead.
private val ig.a_2.a: Boolean
    get() = ig.a_2::class.java.getMethod("get_createdAtStart").invoke(this) as Boolean

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private fun ig.a_2.b(factory: org.koin.core.instance.SingleInstanceFactory<*>) = prepareForCreationAtStart(factory)
