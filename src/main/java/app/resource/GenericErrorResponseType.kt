package app.resource

import com.google.gson.reflect.TypeToken
import net.dorromex.core.data.model.GenericErrorResponse

// Captures the generic type of GenericErrorResponse for JSON parsing.
class GenericErrorResponseType : TypeToken<GenericErrorResponse>()
