/*
 * Carries an ErrorResponse and uses its exceptionMessage as the message.
 */
package app.network2

import net.dorromex.core.data.model.ErrorResponse

class ApiException(val errorResponse: ErrorResponse) :
    RuntimeException(errorResponse.exceptionMessage) {

}
