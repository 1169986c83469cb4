/*
 * Declares Retrofit suspend endpoints that list digital goods providers and promos for the other,
 * RFID, mobile and e-PIN groups. Each call returns a BaseResponse wrapping BasePaginationData of
 * its item type.
 */
package weldelin

import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.digital_goods.domain.BuyWeldeLinProvider
import net.dorromex.digital_goods.domain.WeldeLinPromo
import net.dorromex.digital_goods.domain.RfidProvider
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface WeldeLinApi {
        /**
         * Each map entry becomes one query parameter, so callers choose the filter and paging
         * keys. The relative path is resolved against the Retrofit base URL.
         */
        @GET("buying/digital-goods/other-promos")
        suspend fun getOtherPromos(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<WeldeLinPromo>>

        @GET("buying/digital-goods/other-providers")
        suspend fun getOtherProvider(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<BuyWeldeLinProvider>>

        @GET("buying/digital-goods/rfid-providers")
        suspend fun getRfidProviders(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<RfidProvider>>

        /**
         * Only this endpoint takes a single fixed query parameter, network, instead of a free map.
         */
        @GET("buying/digital-goods/rfid-promos")
        suspend fun getRfidPromos(@Query("network") network: String): BaseResponse<BasePaginationData<WeldeLinPromo>>

        /**
         * Mobile and e-PIN providers return BuyWeldeLinProvider, like other providers, while
         * getRfidProviders returns RfidProvider.
         */
        @GET("buying/digital-goods/mobile-providers")
        suspend fun getMobileProvider(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<BuyWeldeLinProvider>>

        @GET("buying/digital-goods/epin-providers")
        suspend fun getEPinProvider(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<BuyWeldeLinProvider>>

        @GET("buying/digital-goods/mobile-promos")
        suspend fun getMobilePromos(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<WeldeLinPromo>>

        @GET("buying/digital-goods/epin-promos")
        suspend fun getEPinPromos(@QueryMap params: Map<String, String>): BaseResponse<BasePaginationData<WeldeLinPromo>>
}
