package app.random

import java.util.Random

/**
 * A [RandomBase] backed by a java.util.Random that subclasses supply.
 */
abstract class RandomImplBase : RandomBase() {
    abstract val random: Random

    override fun nextBits(): Int = random.nextInt()
}
