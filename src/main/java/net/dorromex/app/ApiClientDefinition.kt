package net.dorromex.app

import android.content.Context
import app.network2.ApiClientFactory
import session.prefs.SessionPreferences

/**
 * Builds the ApiClientFactory from the Context, the base URL and the SessionPreferences.
 */
val ApiClientDefinition : mg.a_2.(jg.a_2) -> ApiClientFactory = { ApiClientFactory(b(Context::class, null, null), "https://api.example/", b(SessionPreferences::class, null, null)) }
