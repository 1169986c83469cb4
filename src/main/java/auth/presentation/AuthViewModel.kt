/*
 * Backs the launch and login screens. It exposes the stored mobile number and MPIN, loads launch
 * data from the server, and turns an incoming intent into one notification value. loadLaunchData
 * runs its repository calls one after another in a coroutine, between isLoading true and false.
 * processAuthenticationSucceed picks the first available source among a deep link in the intent's
 * URI, a Notification parcelable extra, and a Notification rebuilt from the extras. That value is
 * posted to notification. On the APP_GALLERY store build the intent is ignored and notification is
 * set to null.
 */
package auth.presentation

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import mapping.JsonParser
import auth.repository.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.domain.DeepLinkData
import net.dorromex.core.domain.MarketingBanner
import session.prefs.SessionPreferences
import net.dorromex.notification.domain.Notification
import org.json.JSONObject

class AuthViewModel(val repository: AuthRepository) : ViewModel() {
    private val _errorMessage = MutableLiveData<Pair<String, String>>()
    val errorMessage: LiveData<Pair<String, String>> get() = _errorMessage

    private val _notification = MutableLiveData<Parcelable?>()
    val notification: LiveData<Parcelable?>  get() = _notification

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    private val _banner = MutableStateFlow<MarketingBanner?>(null)
    val banner = _banner.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message = _message.asStateFlow()

    private val _forceUpdate = MutableStateFlow(false)
    val forceUpdate = _forceUpdate.asStateFlow()

    /**
     * The stored mobile number and MPIN: a number sends the user to MPIN login instead of the
     * walkthrough, and a stored MPIN lets biometrics sign in.
     */
    val storedCredentials: LiveData<Pair<String?, String?>> = MutableLiveData(
        Pair(
            repository.preference.getMobile(),
            repository.preference.prefs.getString(SessionPreferences.PrefKey.PREF_PIN.name, null)
        )
    )

    /**
     * What the launch screens need from the server: the app version (an older install must
     * update), the MPIN screen background (kept in message), the support contacts and the
     * marketing banner meant for before login. A failed call leaves its value as it was.
     */
    fun loadLaunchData() {
        viewModelScope.launch {
            _isLoading.value = true
            val latest = repository.getVersion().data?.versions?.version
            // With no version from the server, forceUpdate keeps its previous value instead of
            // being reset to false.
            if (latest != null) _forceUpdate.value = isOlder(CoreConstants.VERSION_NAME, latest)
            repository.getMpinBackground().data?.url?.let { _message.value = it }
            repository.getAndSaveSupportContacts()
            repository.getMarketingData().data?.let { if (it.shouldShowBeforeLogin) _banner.value = it }
            _isLoading.value = false
        }
    }

    /** Compares dotted versions number by number, so "2.7.9" is older than "2.7.25". */
    private fun isOlder(installed: String?, latest: String): Boolean {
        // A missing installed version never forces an update, and non-numeric parts count as 0.
        val mine = installed?.split(".")?.map { it.toIntOrNull() ?: 0 } ?: return false
        val theirs = latest.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(mine.size, theirs.size)) {
            val a = mine.getOrElse(i) { 0 }
            val b = theirs.getOrElse(i) { 0 }
            // Missing parts are padded with 0, so "2.8" and "2.8.0" compare equal and the result
            // is false.
            if (a != b) return a < b
        }
        return false
    }

    fun processAuthenticationSucceed(intent: Intent) {
        val appStore = CoreConstants.APP_STORE
        // The return happens before any intent parsing, so the observer gets null rather than a
        // stale notification.
        if (appStore == "APP_GALLERY") return _notification.run { value = null }

        viewModelScope.launch {
            val deepLink: DeepLinkData? = intent.data?.let { uri ->
                val path = uri.path?.split("/") ?: listOf()
                val navId = path.getOrNull(1)

                if (navId == "receipt") {
                    // Any other first segment, or none, is parsed as a SendMoney deep link.
                    uri.parseDeepLink(DeepLinkData.Receipt::class.java)
                } else uri.parseDeepLink(DeepLinkData.SendMoney::class.java)
            }

            val parcelableExtra = intent.getParcelableExtra<Notification?>("bundle_extra_parcelable_data")
            val bundleExtra =
                intent.extras?.let { bundle ->
                    try {
                        // Every extra is wrapped into one JSON object. It becomes a Notification
                        // only if both "id" and "title" keys are present, otherwise null.
                        JSONObject().run {
                            bundle.keySet()?.forEach { key ->
                                put(key, JSONObject.wrap(bundle.get(key)))
                            }

                            return@run if (has("id") && has("title"))
                                JsonParser().fromJson(
                                    toString(),
                                    Notification::class.java
                                )
                            else null
                        }
                    } catch (ex: Exception) {
                        // A failure while converting the extras drops only this source, and the
                        // other two can still supply the value.
                        ex.printStackTrace()
                        null
                    }
                }

            // The deep link wins over the parcelable extra, which wins over the rebuilt extras. If
            // none exist, null is posted.
            _notification.value = deepLink ?: parcelableExtra ?: bundleExtra
        }
    } // processAuthenticationSucceed

    /** The name the click dispatchers use for processAuthenticationSucceed. */
    fun handleIntent(intent: Intent) = processAuthenticationSucceed(intent)


    /**
     * Each query parameter becomes a JSON string field of the same name, which JsonParser then
     * maps onto the given DeepLinkData type. A URI with no query parameters gives null, so the
     * notification falls through to the intent's extras.
     */
    private fun <T: DeepLinkData> Uri.parseDeepLink(classOf: Class<T>): T? {
        if (this.queryParameterNames.isEmpty()) return null

        val params = JSONObject().apply {
            this@parseDeepLink.queryParameterNames.forEach {
                put(it, this@parseDeepLink.getQueryParameter(it))
            }
        }

        return JsonParser().fromJson(params.toString(), classOf)
    }

}
