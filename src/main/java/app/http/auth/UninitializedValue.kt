package app.http.auth

/**
 * Marks a lazy value that has not been computed yet, so that null stays a valid computed value.
 */
internal object UninitializedValue
