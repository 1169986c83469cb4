/*
 * Calls the refresh endpoint through the given Retrofit and saves the returned session. On any
 * exception it writes the passed token back as the stored refresh token.
 */
package app.network2

import androidx.core.content.edit
import auth.api.UserApi
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.auth.LoginResponse
import retrofit2.Retrofit
import session.prefs.SessionPreferences

suspend fun refreshTokenIfNeed(tokenRefreshRetrofit: Retrofit, authInterceptor: AuthInterceptor, token: String) {
    try {
        val apiInterface: UserApi = tokenRefreshRetrofit.create(UserApi::class.java)

        val obj: BaseResponse<LoginResponse?> = apiInterface.refreshToken(

        )
        // A null responseData makes this cast throw, which leads into the catch.
        val t = (obj.responseData as LoginResponse)
        authInterceptor.authPreferences.saveSession(
            t.user.id.toLong(),
            t.user.mobile,
            null,
            t.user.profileId.toLong(),
            t.token,
            t.tokenType,
            t.refreshToken
        )
    } catch (e: Exception) {
        // Store the given refresh token again when refreshing fails
        authInterceptor.authPreferences.prefs.edit {
            putString(SessionPreferences.PrefKey.PREF_REFRESH_TOKEN.name, token)
            apply()
        }
    }
}
