/*
 * Small helpers for arithmetic, hash combining, string building and code-to-name lookup, none of
 * which keeps state between calls. Helpers that take a StringBuilder append to the caller's
 * builder and return its whole text, while the others start a new builder from their first string.
 * A null string argument is appended as the text "null". The two when-tables turn codes 1 to 6
 * into names and give "null" for any other code.
 */
package app.ads

import androidx.datastore.preferences.protobuf.k_2
import schema.Descriptor
import writer.Writer

/**
 * True for codes 3, 4 and 6, which networkTypeName renders as UNMETERED, NOT_ROAMING and
 * TEMPORARILY_UNMETERED.
 */
fun isUnmeteredOrRoaming(type: Int): Boolean = type == 3 || type == 4 || type == 6

fun scaleAndOffset(value: Float, min: Float, scale: Float, offset: Float): Float =
    (value - min) * scale + offset

/**
 * Int.hashCode() is the value itself, so hashCombine(2, 5, 31) gives (2 + 5) * 31 = 217, and
 * overflow wraps silently.
 */
fun hashCombine(value: Int, hash: Int, multiplier: Int): Int = (value.hashCode() + hash) * multiplier

fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int = k_2.M(a) + b + c + d

/**
 * Long.hashCode() folds the high 32 bits into the low ones by xor before the add and multiply.
 */
fun hashLongCombine(value: Long, hash: Int, multiplier: Int): Int = (value.hashCode() + hash) * multiplier

/**
 * The string passed as suffix starts the result, so concatWithInts(3, 4, "x=", ",") gives "x=3,4".
 */
fun concatWithInts(value: Int, other: Int, suffix: String, separator: String?): String {
    val sb = StringBuilder(suffix)
    sb.append(value)
    sb.append(separator)
    sb.append(other)
    return sb.toString()
}

fun concatWithIntsFive(value: Int, other: Int, suffix: String, separator: String?, separator2: String?): String {
    val sb = StringBuilder(suffix)
    sb.append(value)
    sb.append(separator)
    sb.append(other)
    sb.append(separator2)
    return sb.toString()
}

fun concatIntAndString(value: Int, suffix: String?): String = value.toString() + suffix

fun concatIntStrings(value: Int, separator: String, suffix: String?): String {
    val sb = StringBuilder(separator)
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

fun concatObject(value: Any?, prefix: String): String {
    val sb = StringBuilder(prefix)
    sb.append(value)
    return sb.toString()
}

fun concatStringIntStrings(first: String, value: Int, second: String?, third: String?): String {
    val sb = StringBuilder(first)
    sb.append(value)
    sb.append(second)
    sb.append(third)
    return sb.toString()
}

fun concatStringLongString(first: String, value: Long, third: String?): String {
    val sb = StringBuilder(first)
    sb.append(value)
    sb.append(third)
    return sb.toString()
}

fun concatTwoStrings(first: String, value: String?): String {
    val sb = StringBuilder(first)
    sb.append(value)
    return sb.toString()
}

fun concatThreeStrings(first: String, second: String?, value: String?): String {
    val sb = StringBuilder(first)
    sb.append(second)
    sb.append(value)
    return sb.toString()
}

fun concatFourStrings(first: String, second: String?, third: String?, value: String?): String {
    val sb = StringBuilder(first)
    sb.append(second)
    sb.append(third)
    sb.append(value)
    return sb.toString()
}

/**
 * Appends to the caller's builder, so the returned text keeps whatever the builder held before.
 */
fun appendLongAndString(sb: StringBuilder, value1: Long, value2: String?): String {
    sb.append(value1)
    sb.append(value2)
    return sb.toString()
}

fun appendStringAndChar(sb: StringBuilder, s: String?, c: Char): String {
    sb.append(s)
    sb.append(c)
    return sb.toString()
}

fun appendThreeStrings(sb: StringBuilder, v1: String?, v2: String?, v3: String?): String {
    sb.append(v1)
    sb.append(v2)
    sb.append(v3)
    return sb.toString()
}

/**
 * Returns the builder itself, not a string, so the caller can keep appending.
 */
fun startBuilderWithInt(value: Int, initial: String, end: String?): StringBuilder {
    val sb = StringBuilder(initial)
    sb.append(value)
    sb.append(end)
    return sb
}

/**
 * Throws ClassCastException for any non-null value and returns normally only for null.
 */
fun requireNull(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

fun matchesConstraint(
    target: Writer?,
    targetName: String?,
    descriptor: Descriptor?,
    descriptorName: String?,
    other: Descriptor?
): Boolean {
    // Both values must be present; the given names become the failure messages.
    if (target == null) {
        throw NullPointerException(targetName)
    }
    if (descriptor == null) {
        throw NullPointerException(descriptorName)
    }
    // Only target and descriptor are null-checked, and other is passed to accepts as given.
    return target.accepts(other)
}

/**
 * Integer division runs first and truncates: 7, 2, 3, 1 gives 7 / 2 = 3, then 3 * 3 = 9, plus 1 =
 * 10. A b of zero throws ArithmeticException.
 */
fun divideMultiplyAdd(a: Int, b: Int, c: Int, d: Int): Int = a / b * c + d

fun concatFourPlain(value1: String?, value2: String?, value3: String?, value4: String?): String =
    value1 + value2 + value3 + value4

/**
 * Multiplying first keeps more precision: 7, 2, 3, 1 gives 14 / 3 = 4, plus 1 = 5, but a * b can
 * overflow.
 */
fun multiplyDivideAdd(a: Int, b: Int, c: Int, d: Int): Int = a * b / c + d

fun networkTypeName(state: Int): String = when (state) {
    1 -> "NOT_REQUIRED"
    2 -> "CONNECTED"
    3 -> "UNMETERED"
    4 -> "NOT_ROAMING"
    5 -> "METERED"
    6 -> "TEMPORARILY_UNMETERED"
    else -> "null"
}

fun workStateName(state: Int): String = when (state) {
    1 -> "ENQUEUED"
    2 -> "RUNNING"
    3 -> "SUCCEEDED"
    4 -> "FAILED"
    5 -> "BLOCKED"
    6 -> "CANCELLED"
    else -> "null"
}
