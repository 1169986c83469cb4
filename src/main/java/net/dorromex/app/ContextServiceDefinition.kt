package net.dorromex.app

import android.content.Context
import app.network2.DeviceTokenProvider

/**
 * Builds the DeviceTokenProvider from the Context.
 */
val ContextServiceDefinition : mg.a_2.(jg.a_2) -> DeviceTokenProvider = { DeviceTokenProvider(b(Context::class, null, null)) }
