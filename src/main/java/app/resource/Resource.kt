/*
 * Generic result holder pairing a Status with optional data, a mutable message and an optional
 * ApiException.
 */
package app.resource

import app.network2.ApiException
import net.dorromex.core.data.network.repository.Status

data class Resource<out T>(val status: Status, val data: T?, var message: String?, val exception: ApiException? = null) {
    companion object {
        /**
         * Success results never carry an exception.
         */
        fun <T> success(data: T, message: String? = null): Resource<T> {
            return Resource(status = Status.SUCCESS, data = data, message = message, exception = null)
        }
    }
}
