package random

import kotlin.random.Random

/** The random numbers of the rand key. */
class RandomSource(private val random: Random) {
    /** A uniform value in [0, scale). */
    fun sampleScaled(scale: Double): Double = random.nextDouble() * scale

    /** A uniform value from 0 up to limit (rand with an argument). */
    fun sampleUpTo(limit: Double): Double = sampleScaled(limit)

    companion object {
        @JvmField val generator = RandomSource(Random.Default)
    }
}
