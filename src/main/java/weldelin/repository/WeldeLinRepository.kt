/*
 * Turns calls to WeldeLinApi into Resource results for promo and provider lists, grouped as gaming
 * pins, mobile loads, other items and RFID. Each suspend method makes one service call, passing
 * its argument through unchanged. A response that returns becomes a SUCCESS Resource carrying its
 * data and message. Any Exception goes to the inherited handleException instead.
 */
package weldelin.repository

import app.resource.BaseRepository
import app.resource.Resource
import weldelin.WeldeLinApi
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.network.repository.Status
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.domain.RfidProvider

/**
 * Holds no state beyond the service, so calls can run in any order or at the same time.
 */
class WeldeLinRepository(private val service: WeldeLinApi) : BaseRepository() {
    suspend fun getGamingPinPromos(data: Map<String, String>): Resource<BasePaginationData<WeldeLinPromo>> {
        return try {
            val response = service.getEPinPromos(data)
            // Success is decided only by the call not throwing; responseData and responseMessage
            // are passed on without any check, and the last Resource argument is always null here.
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            // Whatever handleException returns is the result, so callers receive a Resource on
            // both paths and do not need their own try/catch.
            handleException(e)
        }
    }

    /**
     * The map is forwarded unchanged to getEPinProvider, which shares its endpoint group with
     * getEPinPromos above.
     */
    suspend fun getGamingPinProviders(data: Map<String, String>): Resource<BasePaginationData<BuyWeldeLinProvider>> {
        return try {
            val response = service.getEPinProvider(data)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }


    /**
     * Like the gaming pin pair, but through the mobile promo endpoint.
     */
    suspend fun getMobileLoadPromos(data: Map<String, String>): Resource<BasePaginationData<WeldeLinPromo>> {
        return try {
            val response = service.getMobilePromos(data)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getMobileLoadProviders(data: Map<String, String>): Resource<BasePaginationData<BuyWeldeLinProvider>> {
        return try {
            val response = service.getMobileProvider(data)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * Covers items outside the gaming pin and mobile groups, with the same map-in, page-out shape.
     */
    suspend fun getOtherPromos(data: Map<String, String>): Resource<BasePaginationData<WeldeLinPromo>> {
        return try {
            val response = service.getOtherPromos(data)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getOtherProviders(data: Map<String, String>): Resource<BasePaginationData<BuyWeldeLinProvider>> {
        return try {
            val response = service.getOtherProvider(data)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }


    /**
     * Unlike the other methods, this takes a single load code string rather than a query map.
     */
    suspend fun getRfidPromos(rfidLoadCode: String): Resource<BasePaginationData<WeldeLinPromo>> {
        return try {
            val response = service.getRfidPromos(rfidLoadCode)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * Pages hold RfidProvider items, not BuyWeldeLinProvider like the other provider methods.
     */
    suspend fun getRfidProviders(data: Map<String, String>): Resource<BasePaginationData<RfidProvider>> {
        return try {
            val response = service.getRfidProviders(data)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
