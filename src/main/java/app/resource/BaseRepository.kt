package app.resource

import app.network2.ApiException
import app.network2.NetworkConnectivityInterceptor
import auth.api.UserApi
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.data.model.ErrorResponse
import net.dorromex.core.data.model.GenericErrorResponse
import net.dorromex.core.data.model.cash_in.InquireLimitRequest
import net.dorromex.core.data.network.repository.Status
import pg.h_2
import java.net.UnknownHostException

abstract class BaseRepository {
    // Maps a failed call to an error resource carrying a user-facing message.
    fun <T> Exception.toErrorResource(): Resource<T> {
        if (CoreConstants.enabled) this.printStackTrace()

        val defaultMessage = "Cannot process your request at the moment. Please try again later"

        // Connectivity failures get a fixed message and no code.
        val errorResponse = if (this is UnknownHostException ||
            this is NetworkConnectivityInterceptor.NoInternetException) {
            ErrorResponse(message = "Please check your internet connection and try again")
        } else if (this is h_2) {
            val code = this.a
            // Message order: first entry of errors, then message, then the default; any parse
            // failure also yields the default.
            val message = try {
                val rawErrorBody = this.b?.c?.n()
                val type = GenericErrorResponseType().b
                val res: GenericErrorResponse = l5.h_2().c(rawErrorBody, type)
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
            // Fixed code 600 marks a limit hit, unlike codes taken from h_2.
            ErrorResponse(600, this.message)
        } else {
            ErrorResponse(message = this.message)
        }

        val exception = ApiException(errorResponse)

        return Resource(
            status = Status.ERROR,
            data = null,
            message = exception.a.exceptionMessage ?: defaultMessage,
            exception = exception
        )
    }

    suspend fun inquireLimit(userApi: UserApi, amount: String, otpCode: String) {
        val response = userApi.inquireLimit(
            InquireLimitRequest(
                amount = amount,
                otpCode = otpCode
            )
        )

        // Returns normally under the limit; a hit surfaces only as a thrown exception.
        if (response.responseData.isLimit) {
            throw LimitExceededException(response.responseMessage)
        }
    }
}
