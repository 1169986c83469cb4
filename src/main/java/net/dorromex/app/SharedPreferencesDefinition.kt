package net.dorromex.app

import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.prefs.SessionPreferences

/**
 * Builds the SessionPreferences over the injected SharedPreferences.
 */
val SharedPreferencesDefinition : Scope.(ParametersHolder) -> SessionPreferences = { SessionPreferences(get(SharedPreferences::class, null, null)) }
