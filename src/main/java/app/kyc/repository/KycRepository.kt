/*
 * Adapts the KYC network API into Resource results. Each suspend method makes one KycApi call
 * inside a try/catch. On success it wraps the response's data, and usually its message, in a
 * successful Resource. Any Exception, including one thrown while building a request, goes to
 * toErrorResource from BaseRepository. Several submit methods first reshape their arguments,
 * either turning blank optional strings into null or building a Gson JsonObject body by hand. The
 * only state the class holds is the injected SessionPreferences, which it writes only in
 * getAndSaveSupportContacts; nothing here enforces an order of calls.
 */
package app.kyc.repository

import app.resource.BaseRepository
import app.resource.Resource
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import session.prefs.SessionPreferences
import kyc.api.KycApi
import net.dorromex.core.data.model.BaseResponse
import net.dorromex.core.data.model.SupportContactsResponse
import net.dorromex.core.data.model.TOSDataResponse
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.IdVerificationGuideline
import net.dorromex.core.domain.SecurityQuestion
import net.dorromex.core.domain.User
import net.dorromex.kyc.data.model.AddressFormRequest
import net.dorromex.kyc.data.model.PrinovoSessionResponse
import net.dorromex.kyc.data.model.PrinovoVerifiedRequest
import net.dorromex.kyc.data.model.GetBenefitFeaturesAndLimitsResponse
import net.dorromex.kyc.data.model.GetCountriesResponse
import net.dorromex.kyc.data.model.GetNationalitiesResponse
import net.dorromex.kyc.data.model.KycAlertResponse
import net.dorromex.kyc.data.model.TokenResponse
import net.dorromex.kyc.data.model.UpdateAccountToStandardResponse
import net.dorromex.kyc.data.model.UpdatePersonalInformationRequest
import net.dorromex.kyc.domain.Barangay
import net.dorromex.kyc.domain.Municipality
import net.dorromex.kyc.domain.Province
import net.dorromex.kyc.domain.SecurityQuestionInput

/**
 * preferences is public, so callers can read the same session store that this repository fills
 * with support contacts.
 */
class KycRepository(
    private val service: KycApi,
    val preferences: SessionPreferences
): BaseRepository() {

    suspend fun getUser(
    ): Resource<User> = try {
        with(service.getProfile()) {
            // Both responseData and responseMessage are forwarded, unlike the list getters below,
            // which keep only the data.
            Resource.success(data = responseData, message = responseMessage)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getSecurityQuestions(
        body: Map<String, String>
    ): Resource<List<SecurityQuestion>> = try {
        // Only the items list of the response is kept, and the server message is dropped.
        service.getSecurityQuestions(body).responseData.items.let {
            Resource.success(data = it)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getIdVerificationGuideLines(): Resource<List<IdVerificationGuideline>> = try {
        service.getIdVerificationContent().responseData.let {
            Resource.success(data = it)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getAndSaveSupportContacts():Resource<SupportContactsResponse> = try {
        with(service.getContactUs()) {
            // Contacts are saved before the success Resource is built. If saving throws, the catch
            // turns the whole call into an error even though the fetch itself succeeded.
            preferences.saveSupportContacts(responseData)
            Resource.success(data = responseData, message = responseMessage)
        }
    } catch (e: java.lang.Exception) {
        toErrorResource(e)
    }

    suspend fun getTOSContent(
        category: String,
        lang: String
    ): Resource<TOSDataResponse> = try {
        with(service.getTosSettings(category, lang)) {
            Resource.success(data = responseData, message = responseMessage)
        }
    } catch (e: java.lang.Exception) {
        toErrorResource(e)
    }

    suspend fun updatePersonalInformation(
        firstName: String,
        middleName: String,
        lastName: String,
        birthDate: String,
        otherEmail: String?,
        email: String,
        placeOfBirth: String,
        nationalityId: Int,
        countryId: Int
    ): Resource<Unit> {
        return try {
            // Empty or blank optional fields are sent as null
            val emailOrNull = if (email.isEmpty() || email.isBlank()) null else email

            // isNullOrEmpty runs first, so the later isBlank call only ever sees a non-null
            // otherEmail. For example, "  " becomes null, while " a " is sent as is, untrimmed.
            val otherEmailOrNull = if (otherEmail.isNullOrEmpty() ||
                otherEmail.isBlank()) null else otherEmail

            val middleNameOrNull = if (middleName.isEmpty() ||
                middleName.isBlank()) null else middleName

            // The arguments are passed positionally, so their order must match
            // UpdatePersonalInformationRequest's constructor. nationalityId and countryId are sent
            // as given, with no range check.
            with(service.submitBasicStep1(
                UpdatePersonalInformationRequest(
                    firstName,
                    middleNameOrNull,
                    lastName,
                    birthDate,
                    otherEmailOrNull,
                    emailOrNull,
                    placeOfBirth,
                    nationalityId,
                    countryId
                )
            )) {
                // Built with the Resource constructor rather than Resource.success, passing null
                // as the fourth argument. The same form appears in the other submit methods below.
                Resource(Status.SUCCESS, responseData, responseMessage, null)
            }
        } catch (e: Exception) {
            toErrorResource(e)
        }
    }

    suspend fun getNationalities(
    ): Resource<GetNationalitiesResponse> = try {
        // Requests page 1 with a page size of 10000 to get the whole list in one call. Any entries
        // past the first 10000 are never requested, because no further page is fetched.
        with(service.getNationalities(
            page = 1,
            pageSize = 10000
        )) {
            Resource.success(data = responseData, message = responseMessage)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }


    suspend fun getCountries(
    ): Resource<GetCountriesResponse> = try {
        // Uses the same single-page request as getNationalities, with the same 10000 cap.
        with(service.getCountries(
            page = 1,
            pageSize = 10000
        )) {
            Resource.success(data = responseData, message = responseMessage)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getProvinces(
    ): Resource<List<Province>> = try {
        // Provinces, municipalities and barangays use a larger page size of 20000, again fetching
        // only the first page.
        service.getProvinces(
            page = 1,
            pageSize = 20000
        ).responseData.items.let {
            Resource.success(data = it)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getCities(
        provinceId: String
    ): Resource<List<Municipality>> = try {
        // provinceId is sent as the provinceCode filter, so callers must pass the province's code
        // value.
        service.getMunicipalities(
            provinceCode = provinceId,
            page = 1,
            pageSize = 20000
        ).responseData.items.let {
            Resource.success(data = it)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getBarangays(
        cityCode: String
    ): Resource<List<Barangay>> = try {
        // cityCode is passed as the municipalityCode filter.
        service.getBarangays(
            municipalityCode = cityCode,
            page = 1,
            pageSize = 20000
        ).responseData.items.let {
            Resource.success(data = it)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun generatePrinovoSession(
    ): Resource<PrinovoSessionResponse> = try {
        // Only the data is wrapped, so the response message does not reach the caller.
        with (service.getPrinovoWebviewUrl()) {
            Resource.success(data = responseData)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun generatePrinovoToken(
    ): Resource<TokenResponse> = try {
        // As with the session call, only responseData is wrapped and no message is kept.
        with (service.getPrinovoMobileToken()) {
            Resource.success(data = responseData)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun submitAddressForm(
        request: AddressFormRequest
    ): Resource<Unit?> = try {
        // The result type is Resource<Unit?>, so callers get no payload beyond success or error
        // and the server message.
        with (service.submitLevelUpStep1(request)) {
            Resource(Status.SUCCESS, responseData, responseMessage, null)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getKycAlert(
    ): Resource<KycAlertResponse> = try {
        with (service.getKycAlert()) {
            // Carries both the alert data and the server message in a successful Resource.
            Resource(Status.SUCCESS, responseData, responseMessage, null)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun updateAccountToStandard(
    ): Resource<UpdateAccountToStandardResponse?> = try {
        with (service.processKycApplication()) {
            // The Resource type allows null data, so a response with no data still counts as
            // success.
            Resource(Status.SUCCESS, responseData, responseMessage, null)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    /**
     * A null responseData gives a successful Resource with null data, not an error. The same holds
     * for the next two lookups.
     */
    suspend fun getSourceOfFunds(): Resource<List<String>?> = try {
        with (service.getSourceIncome()) {
            Resource.success(data = responseData)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getNatureOfWork(): Resource<List<String>?> = try {
        with (service.getNatureOfWork()) {
            Resource.success(data = responseData)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getEstimatedTransactionPerMonth(): Resource<List<String>?> = try {
        with (service.getEstimatedTransactionPerMonth()) {
            Resource.success(data = responseData)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun submitTalroRixForm(
        talroRix: String,
        otherTalroRix: String,
        natureOfWork: String,
        estimatedTransaction: String,
        isPEP: Boolean
    ): Resource<BaseResponse<Unit>> = try {
        // The body is raw JSON, so these key strings are the wire contract and must match the
        // server's field names exactly.
        with (service.submitLevelUpStep2(
            JsonObject().apply {
                addProperty("sourceIncome", talroRix)
                // otherSourceIncome is left out entirely when otherTalroRix is empty or
                // whitespace. For example, " " sends no key at all rather than an empty string.
                if (!otherTalroRix.isBlank()) {
                    addProperty("otherSourceIncome", otherTalroRix)
                }
                addProperty("natureOfWork", natureOfWork)
                addProperty("estimatedTransactionPerMonth", estimatedTransaction)
                // isPep is written as a JSON boolean, not a string.
                addProperty("isPep", isPEP)
            }
        )) {
            // The whole BaseResponse is wrapped as data, not just responseData, so callers read
            // its message from inside the data.
            Resource.success(data = this)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun submitPrinovoSucceed(
        requestId: String?
    ): Resource<Unit?> = try {
        // The response body is ignored. Returning without an exception is what counts as success,
        // and the result data is always Unit.
        service.prinovoPreCallback(
            PrinovoVerifiedRequest(
                requestId = requestId
            )
        ).run {
            Resource.success(data = Unit)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun submitZenreTraPrinovoSucceed(
        requestId: String?,
        token: String?
    ): Resource<Unit?> = try {
        // Unlike the plain verification callback, this request also carries the reset token.
        service.preCallbackResetMpin(PrinovoVerifiedRequest(
            requestId = requestId, token = token
        )).run {
            // As in submitPrinovoSucceed, the response is discarded and only Unit is returned on
            // success.
            Resource.success(data = Unit)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun submitSecurityQuestions(
        input: List<SecurityQuestionInput>
    ): Resource<Unit?> = try {
        // Each input becomes an object with questionId and answer, in list order, and an empty
        // list sends an empty answers array. When question is null, its id is null, and Gson's
        // addProperty stores that as a JSON null rather than skipping the key.
        with (service.submitLevelUpStep4(
            JsonObject().apply {
                add("answers", JsonArray().apply {
                    input.forEach {
                        add(JsonObject().apply {
                            addProperty("questionId", it.question?.id)
                            addProperty("answer", it.answer)
                        })
                    }
                })
            }
        )) {
            Resource(Status.SUCCESS, responseData, responseMessage, null)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun submitResetMpinSecurityQuestions(
        token: String,
        input: List<SecurityQuestionInput>
    ): Resource<Unit?> = try {
        with (service.answerSecurityQuestions(
            JsonObject().apply {
                // The body has the same answers shape as submitSecurityQuestions, plus a top-level
                // token, and goes to a different endpoint.
                addProperty("token", token)
                add("answers", JsonArray().apply {
                    input.forEach {
                        add(JsonObject().apply {
                            addProperty("questionId", it.question?.id)
                            addProperty("answer", it.answer)
                        })
                    }
                })
            }
        )) {
            Resource(Status.SUCCESS, responseData, responseMessage, null)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

    suspend fun getBenefitFeaturesAndLimits(): Resource<GetBenefitFeaturesAndLimitsResponse?> = try {
        // Forwards both the data and the message, and the Resource type allows null data.
        with(service.getUserBenefit()) {
            Resource.success(data = responseData, message = responseMessage)
        }
    } catch (e: Exception) {
        toErrorResource(e)
    }

}
