package app.text

object StringUtils {
    /**
     * Splits value at decimalMark, groups the whole part's digits in threes with
     * thousandSeparator, and joins the fraction back with newDecimalSeparator. A whole part that is
     * not a plain number, or is negative, is left ungrouped.
     */
    fun groupThousands(value: String, thousandSeparator: String, decimalMark: String, newDecimalSeparator: String): String {
        val parts = value.split(decimalMark)
        val whole = parts[0].toLongOrNull()
            ?.takeIf { it >= 1000 }
            ?.let { it.toString().reversed().chunked(3).joinToString(thousandSeparator.reversed()).reversed() }
            ?: parts[0]
        return if (parts.size == 2) whole + newDecimalSeparator + parts[1] else whole
    }
}
