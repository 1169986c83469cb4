package net.dorromex.app

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.network2.DeviceTokenProvider

/**
 * Builds the DeviceTokenProvider from the Context.
 */
val ContextServiceDefinition : Scope.(ParametersHolder) -> DeviceTokenProvider = { DeviceTokenProvider(get(Context::class, null, null)) }
