/*
 * Turns any exception a repository call throws into an error Resource with a user-facing message,
 * and offers a limit check that fails by throwing. toErrorResource picks an ErrorResponse by
 * exception type, wraps it in an ApiException and returns Status.ERROR with null data.
 * handleError, handleException and the JvmName-renamed overload are aliases for it, so each caller
 * gets the same mapping. inquireLimit is meant to run inside a try whose catch passes the
 * exception to one of these.
 */
package app.resource

import app.network2.ApiException
import app.network2.NetworkConnectivityInterceptor
import auth.api.UserApi
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.data.model.ErrorResponse
import net.dorromex.core.data.model.GenericErrorResponse
import net.dorromex.core.data.model.cash_in.InquireLimitRequest
import net.dorromex.core.data.network.repository.Status
import retrofit2.HttpException
import com.google.gson.Gson
import java.net.UnknownHostException

abstract class BaseRepository {
    // Maps a failed call to an error resource carrying a user-facing message.
    fun <T> Exception.toErrorResource(): Resource<T> {
        // The stack trace is printed only when CoreConstants.enabled is set.
        if (CoreConstants.enabled) this.printStackTrace()

        val defaultMessage = "Cannot process your request at the moment. Please try again later"

        val errorResponse = if (this is UnknownHostException ||
            this is NetworkConnectivityInterceptor.NoInternetException) {
            ErrorResponse(exceptionMessage = "Please check your internet connection and try again")
        } else if (this is HttpException) {
            val code = this.code()
            val message = try {
                // A missing or empty body makes Gson return null, and the null dereference that
                // follows lands in the catch, giving defaultMessage.
                val rawErrorBody = this.response()?.errorBody()?.string()
                val type = GenericErrorResponseType().type
                val res: GenericErrorResponse = Gson().fromJson(rawErrorBody, type)
                // Only the first listed error is shown; for example, errors [{message "Invalid
                // OTP"}, {message "Expired"}] yields "Invalid OTP".
                if (!res.errors.isNullOrEmpty()) {
                    res.errors!![0].message
                } else {
                    res.message ?: defaultMessage
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                defaultMessage
            }

            ErrorResponse(code, message)
        } else if (this is LimitExceededException) {
            // Fixed code 600 marks a limit hit, unlike codes taken from HttpException.
            ErrorResponse(600, this.message)
        } else {
            ErrorResponse(exceptionMessage = this.message)
        }

        val exception = ApiException(errorResponse)

        return Resource(
            status = Status.ERROR,
            data = null,
            message = exception.errorResponse.exceptionMessage ?: defaultMessage,
            exception = exception
        )
    }

    // The same mapping under the names the repositories call it by.
    @JvmName("toErrorResourceOf")
    fun <T> toErrorResource(e: Exception): Resource<T> = e.toErrorResource()

    fun <T> handleError(e: Exception): Resource<T> = e.toErrorResource()

    fun <T> handleException(e: Exception): Resource<T> = e.toErrorResource()

    /**
     * Returns normally when no limit applies; otpCode is sent as the request's type field.
     */
    suspend fun inquireLimit(userApi: UserApi, amount: String, otpCode: String) {
        val response = userApi.getAmountLimit(
            InquireLimitRequest(
                type = otpCode,
                amount = amount
            )
        )

        // A set flag aborts with the server's responseMessage, which toErrorResource later reports
        // under code 600.
        if (response.responseData.isLimitSet) {
            throw LimitExceededException(response.responseMessage)
        }
    }
}
