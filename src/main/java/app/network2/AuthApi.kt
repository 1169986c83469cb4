package app.network2

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The token refresh that AuthInterceptor makes on a client whose Authorization header carries the
 * refresh token.
 */
interface AuthApi {
    @POST("users-v2/auth/mobile/refresh-token")
    suspend fun refreshToken(@Query("refreshToken") refreshToken: String): RefreshTokenResponse
}

data class RefreshTokenResponse(val accessToken: String?, val refreshToken: String?)
