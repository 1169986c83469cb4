package session.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import net.dorromex.core.data.model.SupportContactsResponse

/**  
 * Encapsulates all SharedPreferences keys and operations related to user session & auth.  
 */  
class SessionPreferences(private val securedSharedPreferences: SharedPreferences) {  

    /** Set when the app restarts itself (RestartClickListener); held for this process only. */
    @JvmField
    var restarted: Boolean = false
  
    /**
     * Each enum name is the stored key. Renaming an entry orphans its saved value. clearAll
     * removes every entry, so keys added here are wiped with the session.
     */
    enum class PrefKey {  
        PREF_USER_ID,  
        PREF_PIN,  
        PREF_MOBILE,  
        PREF_KYC_LEVEL,  
        PREF_KYC_STATUS,  
        PREF_REFRESH_TOKEN,  
        PREF_TOKEN,  
        PREF_TOKEN_TYPE,  
        PREF_DEVICE_TOKEN,  
        PREF_PROFILE_ID,  
        PREF_USER_BENEFITS,  
        PREF_SUPPORT_CONTACTS,  
        PREF_SMS_NOTIFICATION_ENABLED,  
        PREF_REKYC_LAST_SHOW,  
        PREF_PENDING_SESSION  
    }  
  
    /**
     * Held in memory only. It starts true on every instance, even if a session is stored. Only
     * saveSession sets it false, and clearAll (a log-out) sets it back.
     */
    var isLoggedOut: Boolean = true  
  
    // region ATTRS  
    /**  
     * Current token if available.  
     */  
    fun getToken(): String? = securedSharedPreferences.getString(PrefKey.PREF_TOKEN.name, null)  
  
    fun getMobile(): String? = securedSharedPreferences.getString(PrefKey.PREF_MOBILE.name, null)  
  
    fun getDeviceToken(): String? = securedSharedPreferences.getString(PrefKey.PREF_DEVICE_TOKEN.name, null)  

    /** The store itself, for the keys that the interceptors read and write directly. */
    val prefs: SharedPreferences get() = securedSharedPreferences

    val sharedPreferences: SharedPreferences get() = securedSharedPreferences

    fun setToken(token: String?) = securedSharedPreferences.edit { putString(PrefKey.PREF_TOKEN.name, token) }

    fun setRefreshToken(refreshToken: String?) =
        securedSharedPreferences.edit { putString(PrefKey.PREF_REFRESH_TOKEN.name, refreshToken) }
    // endregion  
  
    /**  
     * Clears all persisted session preferences.  
     */  
    fun clearAll() {  
        securedSharedPreferences.edit {  
            // Removing absent keys is harmless, so clearing an empty store does nothing.
            PrefKey.values().forEach { remove(it.name) }  
            apply()  
        }  
        isLoggedOut = true
    }  
  
    fun saveSession(  
        userId: Long,  
        mobileNumber: String,  
        pin: String?,  
        profileId: Long,  
        token: String,  
        tokenType: String,  
        refreshToken: String?,  
    ) {  
        securedSharedPreferences.edit {  
            putLong(PrefKey.PREF_USER_ID.name, userId)  
            putString(PrefKey.PREF_MOBILE.name, mobileNumber)  
            // Putting a null string removes the key, so a null pin or refreshToken erases any
            // earlier value.
            putString(PrefKey.PREF_PIN.name, pin)  
            putLong(PrefKey.PREF_PROFILE_ID.name, profileId)  
            putString(PrefKey.PREF_REFRESH_TOKEN.name, refreshToken)  
            putString(PrefKey.PREF_TOKEN_TYPE.name, tokenType)  
            putString(PrefKey.PREF_TOKEN.name, token)  
            apply()  
        }  
        // Set right away, while apply() writes to disk asynchronously.
        isLoggedOut = false  
    }  
  
    fun saveDeviceToken(deviceToken: String?) {  
        securedSharedPreferences.edit {  
            // A null token removes the stored device token.
            putString(PrefKey.PREF_DEVICE_TOKEN.name, deviceToken)  
            apply()  
        }  
    }  
  
    fun saveSupportContacts(response: SupportContactsResponse?) {  
        // A null response removes the stored contacts.  
        if (response == null) {  
            securedSharedPreferences.edit {  
                remove(PrefKey.PREF_SUPPORT_CONTACTS.name)  
                apply()  
            }  
            return  
        }  
        // Stored as Gson JSON, so a reader must parse it back into SupportContactsResponse.
        val data = Gson().toJson(response)  
        securedSharedPreferences.edit {  
            putString(PrefKey.PREF_SUPPORT_CONTACTS.name, data)  
            apply()  
        }  
    }  
  
    /** The contacts saved by saveSupportContacts, or null when none are stored. */
    fun getSupportContacts(): SupportContactsResponse? =
        securedSharedPreferences.getString(PrefKey.PREF_SUPPORT_CONTACTS.name, null)
            ?.let { Gson().fromJson(it, SupportContactsResponse::class.java) }

    fun setSmsNotificationEnabled(enabled: Boolean) {  
        securedSharedPreferences.edit {  
            putBoolean(PrefKey.PREF_SMS_NOTIFICATION_ENABLED.name, enabled)  
            apply()  
        }  
    }  
}
