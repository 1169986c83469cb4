/*
 * Returns the Koin scope tied to a service. It reuses the scope already registered under the
 * service's scope id, or else creates one qualified by the service's class, so later calls get the
 * same scope.
 */
package app.service

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

class ServiceViewModelProvider(val service: Service) : () -> Scope {
    override fun invoke(): Scope {
        val koin = service.getKoin()
        val scopeId = service.getScopeId()
        val koinScope: Scope =
            koin.getScopeOrNull(scopeId)
                ?: service.getKoin().createScope(
                    service.getScopeId(),
                    TypeQualifier(service::class),
                    null,
                )
        return koinScope
    }
}
