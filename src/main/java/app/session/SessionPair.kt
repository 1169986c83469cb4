package app.session

import app.session2.SessionType
import net.dorromex.core.domain.JwtToken

/**
 * Holds a decoded auth token together with the session type it belongs to; neither may be null.
 */
class SessionPair(
    val first: JwtToken,
    val second: SessionType
)
