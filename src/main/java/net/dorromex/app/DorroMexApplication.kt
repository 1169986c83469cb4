/*
 * Sets up process-wide services once, when the application process starts. It initialises the push
 * and remote-config stack for the store picked by a string comparison, writes build and network
 * settings into CoreConstants, then starts Koin with one module. That module registers singletons
 * for encrypted shared preferences, session preferences, an API client factory and a device token
 * provider, each built on first request. Because Application.onCreate runs before any activity or
 * service is created, the messaging services can resolve SessionPreferences from Koin lazily.
 */
package net.dorromex.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.huawei.hms.push.HmsMessaging
import net.dorromex.core.constant.CoreConstants
import app.network2.ApiClientFactory
import app.network2.DeviceTokenProvider
import session.prefs.SessionPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class DorroMexApplication : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        const val initialValue = 0
    }

    override fun onCreate() {
        super.onCreate()

        // Both operands are the same literal, so the Firebase setup runs on every launch.
        if ("PLAY_STORE" == "PLAY_STORE") {
            FirebaseApp.initializeApp(this)

            FirebaseRemoteConfig.getInstance()
                .setConfigSettingsAsync(remoteConfigSettings {
                    // Remote Config fetches made within 300 seconds of the last successful fetch
                    // are served from cached values instead of the network.
                    minimumFetchIntervalInSeconds = 300
                })
        }

        if ("PLAY_STORE" == "APP_GALLERY") {
            AGConnectInstance.initialize(this)
            val instance = AGConnectConfig.getInstance()
            // Fetched values take effect only once applied, so they are applied in the success
            // listener; on failure the previously active values stay in use.
            instance.fetch().addOnSuccessListener { configValues ->
                instance.apply(configValues)
            }

            HmsMessaging.getInstance(this).turnOnPush()
        }

        // These assignments happen before startKoin, so definitions that Koin resolves afterwards
        // read the values set here.
        CoreConstants.enabled = false
        CoreConstants.FLAVOR = "prodPlayStore"
        CoreConstants.VERSION_NAME = "2.7.25"
        CoreConstants.retryCount = 147
        CoreConstants.PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=$packageName"
        CoreConstants.APP_GALLERY_URL = "appmarket://details?id=$packageName"
        CoreConstants.APP_STORE = "PLAY_STORE"
        CoreConstants.SSL_CERT = "sha256/WvccIah3Y5tj5OHWWQuhtmItHN6emeohQNSlY4BFQSE="
        CoreConstants.BASE_URL = "https://api.appservice.example/"
        CoreConstants.MOCK_URL = "https://mock.appservice.example"

        val appModule = module {
            single<SharedPreferences> {
                val context: Context = get()
                // The key material lives in the Android Keystore, so the preferences below can be
                // decrypted only by this installation on this device.
                val masterKey = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                // Preference names use AES256_SIV, which is deterministic, so the same key name
                // always maps to the same encrypted entry; values use AES256_GCM. The file name
                // carries the flavor, so each flavor keeps its own store.
                EncryptedSharedPreferences.create(
                    context,
                    "dorromex_secured_prefs_prodPlayStore",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }
            // Each definition is a Koin single: it is built on first request with that call's
            // parameters as it, and every later caller gets the same instance.
            single<SessionPreferences> {
                SharedPreferencesDefinition(it)
            }
            single<ApiClientFactory> {
                ApiClientDefinition(it)
            }
            single<DeviceTokenProvider> {
                ContextServiceDefinition(it)
            }
        }
        // androidContext has to be registered here because the SharedPreferences definition calls
        // get() for a Context.
        startKoin {
            androidContext(this@DorroMexApplication)
            modules(appModule)
        }
    }

    /****************************************************************************************
     * Activity Lifecycle callbacks
     ****************************************************************************************/
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
