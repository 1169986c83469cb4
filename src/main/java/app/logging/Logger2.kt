/*
 * Filters messages by level: log passes a message to the subclass's write only when its level
 * ranks at or above the threshold, and isEnabled applies the same test.
 */
package app.logging

import org.koin.core.logger.Level

abstract class Logger2(
    var level: Level
) {
    abstract fun write(logLevel: Level, message: String)

    fun debug(msg: String){log(Level.DEBUG,msg)}
    fun log(logLevel:Level, message: String){
        // Koin's Level enum order decides the result: with level INFO, debug messages are dropped
        // and info messages are written.
        if(level<=(logLevel)){
            write(logLevel, message)
        }

    }
    fun info(msg: String) {
       log(Level.INFO,msg)
    }

    fun isEnabled(lvl: Level): Boolean {
        return level <= lvl
    }
}
