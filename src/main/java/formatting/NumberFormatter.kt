package formatting

import app.format.groupedOrDefault

/** Puts the user's separators into the calculator's texts, which use "," to group and "." as the decimal point. */
object NumberFormatter {
    /** The expression text: every "," becomes the grouping separator and every "." the decimal one. */
    @JvmStatic
    fun formatDisplay(text: String, decimalSeparator: String, groupingSeparator: String): String =
        text.map {
            when (it) {
                ',' -> groupingSeparator
                '.' -> decimalSeparator
                else -> it.toString()
            }
        }.joinToString("")

    /** A result such as "1234.5": its thousands are grouped and its decimal point replaced. */
    @JvmStatic
    fun formatResult(text: String, decimalSeparator: String, groupingSeparator: String): String =
        text.groupedOrDefault(groupingSeparator, ".", decimalSeparator)
}
