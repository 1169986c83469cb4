/*
 * Supplies a java.util.Random taken from a RandomHolder on every read.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomImpl : RandomImplBase() {
    private val storage = RandomHolder()

    override val random: Random get() = storage.get()
}
