package app.session

import app.http.auth.AuthConfig
import app.http.auth.AuthToken

/**
 * Holds an auth token together with an auth config; neither may be null.
 */
class SessionPair(
    val first: AuthToken,
    val second: AuthConfig
)
