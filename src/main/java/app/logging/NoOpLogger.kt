/*
 * A Logger2 whose threshold is NONE and whose write discards every message.
 */
package app.logging

import org.koin.core.logger.Level

class NoOpLogger : Logger2(Level.NONE) {

    override fun write(logLevel: Level, message: String) {

    }
}
