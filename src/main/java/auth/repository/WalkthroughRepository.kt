/*
 * Loads walkthrough data from the API with no parameters and returns its data and message as a
 * SUCCESS Resource. If the call throws, it returns the Resource built by toErrorResource instead.
 */
package auth.repository

import app.api.WalkthroughApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.auth.data.model.WalkthroughResponse
import net.dorromex.core.data.network.repository.Status

class WalkthroughRepository(
    private val service: WalkthroughApi
) : BaseRepository() {

    suspend fun getWalkthrough(): Resource<WalkthroughResponse> {
        return try {
            val response = service.getWalkthrough()
            Resource(
                status = Status.SUCCESS,
                data = response.responseData,
                message = response.responseMessage
            )
        } catch (ex: Exception) {
            ex.toErrorResource()
        }
    }

}
