package util

import java.math.BigDecimal
import java.math.RoundingMode

object NumberRounding {
    /** Rounds half up to the given number of decimal places; NaN and the infinities stay as they are. */
    @JvmStatic
    fun round(value: Double, places: Int): Double =
        if (value.isNaN() || value.isInfinite()) value
        else BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()
}
