package app.format

/**
 * Groups the thousands of the integer part of a number text with groupingChar and writes
 * newDecimalSeparator for decimalChar, e.g. "1234567.5" gives "1,234,567.5". An integer part that
 * is no number (such as an empty one) is kept as it is, and negative numbers stay ungrouped, as in
 * DurationUtils.groupThousands.
 */
fun String.groupedOrDefault(groupingChar: String, decimalChar: String, newDecimalSeparator: String): String {
    val parts = split(decimalChar)
    val intPart = parts[0].toLongOrNull()
    val formattedInt = when {
        intPart == null -> parts[0]
        // "-0" parses to 0; its text is kept so -0.5 keeps its sign.
        intPart < 1000 -> if (parts[0] == "-0") parts[0] else intPart.toString()
        else -> intPart.toString().reversed().chunked(3).joinToString(groupingChar).reversed()
    }
    // The fraction is kept only when the text has exactly one decimal separator.
    val fracPart = if (parts.size == 2) newDecimalSeparator + parts[1] else ""
    return formattedInt + fracPart
}
