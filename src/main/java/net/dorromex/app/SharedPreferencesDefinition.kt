package net.dorromex.app

import android.content.SharedPreferences
import session.prefs.SessionPreferences

/**
 * Builds the SessionPreferences over the injected SharedPreferences.
 */
val SharedPreferencesDefinition : mg.a_2.(jg.a_2) -> SessionPreferences = { SessionPreferences(b(SharedPreferences::class, null, null)) }
