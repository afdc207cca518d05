package app.util

import java.math.BigDecimal
import java.math.RoundingMode

/** Rounds half up to the given number of decimals; NaN and infinities stay as they are. */
fun Double.roundTo(decimals: Int): Double =
    if (isNaN() || isInfinite()) this
    else BigDecimal.valueOf(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()
