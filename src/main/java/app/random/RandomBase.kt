/*
 * Abstract source of random ints whose companion Default forwards nextBits to the platform's
 * default generator, obtained once.
 */
package app.random

import java.io.Serializable
import app.platform.PlatformSupport

 abstract class RandomBase {
    abstract fun nextBits(): Int

    // Delegates to the platform's default generator.
    companion object Default : RandomBase(), Serializable {
        private val platform = PlatformSupport.implementation.defaultRandom()
        override fun nextBits(): Int = platform.nextBits()

    }
}
