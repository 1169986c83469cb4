/*
 * Retrofit endpoints under common/ for shared app data; each call suspends and returns the
 * server's BaseResponse wrapper around its payload.
 */
package app.api

import net.dorromex.core.data.model.AppVersion
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.SupportContactsResponse
import net.dorromex.auth.data.model.MpinBackgroundResponse
import retrofit2.http.GET

interface CommonApi {

    @GET("common/mpin-background")
    suspend fun getMpinBackground():BaseResponse<MpinBackgroundResponse>

    @GET("common/contact-us")
    suspend fun getContactUs(): BaseResponse<SupportContactsResponse>

    /**
     * The platform filter is fixed in the path, so every call asks for the android version.
     */
    @GET("common/app-version?type=android")
    suspend fun getAppVersion(): BaseResponse<AppVersion>
}
