/*
 * Declares the Retrofit endpoints for user settings: listing security questions and linked
 * devices, saving security answers, patching settings and deleting a device. Every call suspends
 * and returns a BaseResponse, and the paged lists come back inside BasePaginationData.
 */
package settings

import com.google.gson.JsonObject

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.domain.SecurityQuestion
import net.dorromex.settings.data.model.UserSettingsRequest
import net.dorromex.settings.domain.LinkedDevice

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface SettingsApi
{
    @GET("common/security-questions")
    suspend fun fetchSecurityQuestions(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<SecurityQuestion>>

    // Retrofit serializes the JsonObject value as the request body.
    @POST("users-v2/user-settings/security-questions")
    suspend fun updateSecurityQuestions(@Body requestParams: JsonObject): BaseResponse<Unit>

    @PATCH("users-v2/user-settings")
    suspend fun updateUserSettings(@Body request: UserSettingsRequest): BaseResponse<Unit>

    @DELETE("users-v2/linked-device/{id}")
    suspend fun deleteLinkedDevice(@Path("id") id: String): BaseResponse<Unit>

    @GET("users-v2/linked-device")
    suspend fun fetchLinkedDevices(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<LinkedDevice>>
}
