/*
 * A single suspending GET that fetches walkthrough content wrapped in a BaseResponse.
 */
package app.api

import net.dorromex.auth.data.model.WalkthroughResponse
import net.dorromex.core.data.model.BaseResponse
import retrofit2.http.GET

interface WalkthroughApi {

    @GET("common/walkthrough")
    suspend fun getWalkthrough() : BaseResponse<WalkthroughResponse>
}
