/*
 * Turns each call to the biller API into a Resource so callers get data or an error value instead
 * of an exception. Each suspend method awaits one service call, wraps the response as success, and
 * converts any thrown exception with toErrorResource. The repository holds no state beyond the
 * injected service, so calls may run in any order.
 */
package app.bills.repository

import app.billpayment.api.BillerApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.FavoriteResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.Biller
import net.dorromex.pay_bills.domain.BillerCategory

class BillerRepository(
    private val service: BillerApi,
) : BaseRepository() {

    suspend fun getBillerCategories(page: Int, pageSize: Int, query: String?): Resource<BasePaginationData<BillerCategory>> {
        return try {
            // The nullable query goes to the API as keyword unchanged, and the result keeps the
            // server's responseMessage as well as its data.
            service.getBillerCategories(page = page, pageSize = pageSize, keyword=query).run {
                Resource(
                    status = Status.SUCCESS,
                    data = this.responseData,
                    message = this.responseMessage
                )
            }
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun getBillers(
        page: Int,
        pageSize: Int,
        query: String,
        categoryId: Int?
    ): Resource<BasePaginationData<Biller>> {
        return try {
            Resource.success(service.getBillers(page, pageSize, query, categoryId).responseData)
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    /**
     * Only page, page size and favoriteOnly are passed, so the query and category use the API's
     * defaults.
     */
    suspend fun getGarleMex(
        page: Int,
        pageSize: Int
    ): Resource<BasePaginationData<Biller>> {
        return try {
            Resource.success(
                service.getBillers(
                    page,
                    pageSize,
                    favoriteOnly = true
                ).responseData
            )
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun getInitialGarleMexV2(): Resource<Pair<List<Biller>, Boolean>> {
        return try {
            val response = service.getGarleMex(1, 10).responseData
            // The flag tells whether there are more favorites than the first few shown
            Resource.success(Pair(response.items, response.pagination.total > 9))
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }

    suspend fun toggleFavoriteBiller(id: Int): Resource<BaseResponse<FavoriteResponse>> {
        return try {
            // Returns the whole BaseResponse rather than only its responseData, unlike the other
            // methods.
            Resource.success(service.toggleFavorite(id))
        } catch (e: Exception) {
            e.toErrorResource()
        }
    }
}
