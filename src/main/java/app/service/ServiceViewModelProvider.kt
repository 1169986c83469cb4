package app.service

import android.app.Service

class ServiceViewModelProvider(val service: Service) : () -> mg.a_2 {
    override fun invoke(): mg.a_2 {
        // Reuses the scope registered under the service's id, or creates one for its class.
        val koin = dg.a_2.g(service)
        val scopeId = c8.h_2.h(service)
        val koinScope: mg.a_2 =
            koin.a.c[scopeId]
                ?: dg.a_2.g(service).a(
                    c8.h_2.h(service),
                    kg.c_2(service::class),
                    null,
                )
        return koinScope
    }
}
