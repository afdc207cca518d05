package constants

import kotlin.math.ln
import kotlin.math.sqrt

/** Bounds of the series and asymptotic forms of the inverse hyperbolic functions. */
object MathConstants {
    @JvmField val LN_2 = ln(2.0)

    /** Square root of the double epsilon: below it a series' cubic term is lost anyway. */
    @JvmField val SMALL = sqrt(Math.ulp(1.0))

    /** Fourth root of the epsilon: below it the short series is exact to double precision. */
    @JvmField val THRESHOLD = sqrt(SMALL)

    /** Past it x·x - 1 equals x·x in double precision. */
    @JvmField val LARGE = 1.0 / SMALL
}
