package net.dorromex.app

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.network2.ApiClientFactory
import net.dorromex.core.constant.CoreConstants
import session.prefs.SessionPreferences

/**
 * Builds the ApiClientFactory from the Context, the base URL and the SessionPreferences.
 */
val ApiClientDefinition : Scope.(ParametersHolder) -> ApiClientFactory = { ApiClientFactory(get(Context::class, null, null), CoreConstants.BASE_URL, get(SessionPreferences::class, null, null)) }
