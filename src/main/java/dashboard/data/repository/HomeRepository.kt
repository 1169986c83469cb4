/*
 * Wraps the dashboard API calls for the home screen in Resource results. Each suspend method makes
 * one API call and wraps the response data, usually with its message, in a SUCCESS Resource. Any
 * thrown Exception is passed to handleException from BaseRepository and its result is returned
 * instead. getUser and getAndSaveSupportContacts also write the fetched values into
 * SessionPreferences before returning. The methods do not depend on each other or on call order;
 * the preferences object is the only state they share.
 */
package dashboard.data.repository

import androidx.core.content.edit
import api.DashboardApi
import app.resource.BaseRepository
import app.resource.Resource
import net.dorromex.core.constant.KycLevel
import net.dorromex.core.data.model.BasePaginationData
import net.dorromex.core.data.model.GetBalanceResponse
import net.dorromex.core.data.model.SupportContactsResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.User
import net.dorromex.dashboard.data.model.GetRemainingDaysToUpgradeResponse
import net.dorromex.dashboard.data.model.Merchant
import net.dorromex.dashboard.data.model.ProfileUpdateRequest
import net.dorromex.dashboard.data.model.UploadImageRespond
import net.dorromex.dashboard.domain.AdsData
import net.dorromex.dashboard.domain.Service
import net.dorromex.dashboard.domain.WalletLimit
import net.dorromex.kyc.data.model.GetCountriesResponse
import net.dorromex.kyc.data.model.GetNationalitiesResponse
import net.dorromex.transaction_history.domain.Transaction
import okhttp3.MultipartBody
import session.prefs.SessionPreferences

/**
 * preferences is public, so callers can read the same session store that getUser and
 * getAndSaveSupportContacts write to.
 */
class HomeRepository(
    private val apiService: DashboardApi,
    val preferences: SessionPreferences
) : BaseRepository() {
    /**
     * Asks getAdvertisements for "BANNERS", while getSliderAds asks getAdvertisementsByType for
     * "CAROUSEL"; both return AdsData in the same wrapper.
     */
    suspend fun getSliderBanner(): Resource<AdsData> {
        return try {
            val response = apiService.getAdvertisements("BANNERS")
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }

    }

    suspend fun getSliderAds(): Resource<AdsData> {
        return try {
            val response = apiService.getAdvertisementsByType("CAROUSEL")
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getUser(): Resource<User> {
        return try {
            val user = apiService.getProfile()
            // A profile with no wallet level is stored as KycLevel.BASIC, so a successful profile
            // fetch always writes a level string to this key.
            val walletLevel = user.responseData.profile.walletLevel ?: KycLevel.BASIC
            preferences.prefs.edit {
                // Stores the level's walletLevel string, not the enum constant's name, so readers
                // of PREF_KYC_LEVEL must compare against that string.
                putString(SessionPreferences.PrefKey.PREF_KYC_LEVEL.name, walletLevel.walletLevel)
                apply()
            }
            val kycStatus = user.responseData.kycStatus
            preferences.prefs.edit {
                // When kycStatus is null, putString receives null, which SharedPreferences treats
                // as removing the key rather than storing a value.
                putString(SessionPreferences.PrefKey.PREF_KYC_STATUS.name, kycStatus?.name)
                apply()
            }
            // The preference writes run only after getProfile returns, so a failed request leaves
            // the previously stored level, status and SMS flag unchanged.
            preferences.setSmsNotificationEnabled(user.responseData.isSmsNotificationEnabled)
            Resource(Status.SUCCESS, user.responseData, user.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getBalance(): Resource<GetBalanceResponse> {
        return try {
            val response = apiService.getBalance()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getLatestTransaction(): Resource<BasePaginationData<Transaction>> {
        return try {
            // Page 1 with a page size of 1 requests only the newest transaction; both values are
            // sent as strings in the query map.
            val map = mapOf(
                "page" to 1.toString(),
                "pageSize" to 1.toString()
            )
            val response = apiService.getRecentTransactions(map)
            // Unlike most methods here, this uses Resource.success, so the response message is not
            // carried into the result.
            Resource.success(response.responseData)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun uploadImage(image: MultipartBody.Part): Resource<UploadImageRespond> {
        return try {
            val response = apiService.uploadProfilePhoto(image)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getWalletLimits(): Resource<List<WalletLimit>> {
        return try {
            val response = apiService.getWalletLimits()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getServices(): Resource<List<Service>> {
        return try {
            val response = apiService.getServiceOffers()
            // Also built with Resource.success, so the server message is dropped here as well.
            Resource.success(response.responseData)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun updateProfile(updateRequest: ProfileUpdateRequest): Resource<User> {
        return try {
            val response = apiService.updateProfile(updateRequest)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getNationalities(): Resource<GetNationalitiesResponse> {
        return try {
            // Page 1 with a page size of 10000 fetches the list in a single request, so the list
            // is complete only if the server has no more than 10000 entries.
            val nationalities = apiService.getNationalities(1, 10000)
            Resource(Status.SUCCESS, nationalities.responseData, nationalities.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getCountries(): Resource<GetCountriesResponse> {
        return try {
            // Uses the same single large page as getNationalities.
            val countries = apiService.getCountries(1, 10000)
            Resource(Status.SUCCESS, countries.responseData, countries.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * The query map is forwarded unchanged, so paging and filter keys such as "page" and
     * "pageSize" must come from the caller.
     */
    suspend fun getMerchants(queries: Map<String, String>): Resource<BasePaginationData<Merchant>> {
        return try {
            val merchants = apiService.getMerchants(queries)
            Resource(Status.SUCCESS, merchants.responseData, merchants.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getRemainingDaysToUpgrade(): Resource<GetRemainingDaysToUpgradeResponse> {
        return try {
            val response = apiService.getRemainingDaysToUpgrade()
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    suspend fun getAndSaveSupportContacts(): Resource<SupportContactsResponse> {
        return try {
            val response = apiService.getSupportContacts()
            // Contacts are saved before the result is built, so if saving throws, the caller gets
            // handleException's result even though the fetch succeeded.
            preferences.saveSupportContacts(response.responseData)
            Resource(Status.SUCCESS, response.responseData, response.responseMessage, null)
        } catch (e: Exception) {
            handleException(e)
        }
    }
}
