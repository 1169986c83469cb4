/*
 * Hands out the calling thread's ThreadLocalRandom on every read of random.
 */
package app.util.random

import app.random.RandomImplBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomImplBase() {
    override val random: Random get() = ThreadLocalRandom.current()
}
