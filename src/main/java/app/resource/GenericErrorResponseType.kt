package app.resource

import net.dorromex.core.data.model.GenericErrorResponse

// Captures the generic type of GenericErrorResponse for JSON parsing.
class GenericErrorResponseType : r5.a_2<GenericErrorResponse>()
