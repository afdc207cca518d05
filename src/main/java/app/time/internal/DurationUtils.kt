/*
 * Static helpers exposed to Java through @JvmStatic: an ISO-8601 duration parser, number
 * formatting, Parcel, byte-buffer and vendor-range readers, and Fragment navigation lookup.
 * Durations flow from parseIsoDuration through parseLongSaturating for each component, then
 * durationOfLongUnit, durationOfNanos or durationOfMillis, and end in durationOfNanos or
 * boxNanosOverflow, which pack the amount shifted left by one with the lowest bit telling
 * nanoseconds from milliseconds. loadMetadataRepo walks a big-endian table directory in a mapped
 * buffer and returns a g0.b_2 that points back into that buffer. The companion holds only
 * constants, so the helpers share no mutable state, and the abstract instance methods are left to
 * subclasses.
 */
package app.time.internal

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.p0_2
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.consent.ListenerHub
import evdador.eventutil.MediationUtils
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

abstract class DurationUtils {
    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_STATE = 0

        /**
         * A nonzero leading int means an object follows and is built by the creator; zero returns
         * null without reading anything more from the parcel.
         */
        @JvmStatic fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            val flag = parcel.readInt()
            return if (flag != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun parseIsoDuration(string: String): Long {
            // Despite its name, sign holds the string length and serves as the end bound for every
            // scan below.
            val sign = string.length
            if (sign != 0) {
                L7.a_2.f
                var startExcl = when (string[0]) {
                    '+', '-' -> 1
                    else -> 0
                }
                // The value is negated at the end only when the optional leading sign was '-'; '+'
                // is skipped like no sign.
                val isNegative = 0 < startExcl && string.length > 0 && string[0].equals('-', false)

                if (sign > startExcl) {
                    if (string[startExcl] == 'P') {
                        // A string that is only "P" or "+P" has nothing after the designator and
                        // is rejected here.
                        if (++startExcl != sign) {
                            var value: Long = 0
                            var unit: L7.c_2? = null
                            var inTimeComponent = false

                            while (startExcl < sign) {
                                if (string[startExcl] == 'T') {
                                    // A second 'T', or a 'T' at the very end, is rejected;
                                    // otherwise the loop restarts at the next character in time
                                    // mode.
                                    if (inTimeComponent || ++startExcl == sign) throw IllegalArgumentException()
                                    inTimeComponent = true
                                    continue
                                }

                                val componentStart = startExcl
                                while (startExcl < string.length) {
                                    val ch = string[startExcl]
                                    // Digits plus '+', '-' and '.' are gathered as one number
                                    // token, and the first other character ends it and becomes the
                                    // unit letter.
                                    if (ch < '0' || ch >= ':') {
                                        if (ch !in "+-.") break
                                    }
                                    startExcl++
                                }

                                val numStr = string.substring(componentStart, startExcl)
                                if (numStr.isEmpty()) throw IllegalArgumentException()

                                val digitPosAfterNum = componentStart + numStr.length
                                // A token that runs to the end of the string has no unit letter,
                                // as in "PT5".
                                if (digitPosAfterNum < 0 || digitPosAfterNum >= string.length) {
                                    throw IllegalArgumentException("Missing unit for value $numStr")
                                }

                                val currentChar = string[digitPosAfterNum]
                                startExcl = digitPosAfterNum + 1

                                // Before 'T' only D is accepted, and after it only H, M and S;
                                // "P1DT2H30M" therefore yields DAYS, then HOURS, then MINUTES.
                                val parsedUnit = if (!inTimeComponent) {
                                    if (currentChar != 'D') throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $currentChar")
                                    L7.c_2.DAYS
                                } else when (currentChar) {
                                    'H' -> L7.c_2.HOURS
                                    'M' -> L7.c_2.MINUTES
                                    'S' -> L7.c_2.SECONDS
                                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $currentChar")
                                }

                                // Components must come in strictly decreasing unit order
                                if (unit != null && unit <= parsedUnit) {
                                    throw IllegalArgumentException("Unexpected order of duration components")
                                }
                                unit = parsedUnit

                                val dotIndex = numStr.indexOf('.')
                                // dotIndex > 0 needs a digit before the dot; a token starting with
                                // '.' takes the whole-number path, which hands the dot to
                                // parseLongSaturating.
                                if (parsedUnit == L7.c_2.SECONDS && dotIndex > 0) {
                                    val wholePart = numStr.substring(0, dotIndex)
                                    // The whole seconds are merged into the running value through
                                    // L7.a_2.f before the fraction is handled, so "PT1.5S" splits
                                    // into "1" and ".5".
                                    val wholeDuration = L7.a_2.f(value, durationOfLongUnit(parseLongSaturating(wholePart), parsedUnit))

                                    val fracPart = numStr.substring(dotIndex)
                                    val fracDouble = fracPart.toDouble()
                                    // fracPart keeps its leading dot, so ".5" parses to 0.5 and is
                                    // passed to w8.a_2.b with SECONDS and NANOSECONDS.
                                    val fracNanosDouble = w8.a_2.b(fracDouble, parsedUnit, L7.c_2.NANOSECONDS)

                                    if (java.lang.Double.isNaN(fracNanosDouble)) throw IllegalArgumentException("Duration value cannot be NaN.")

                                    if (!java.lang.Double.isNaN(fracNanosDouble)) {
                                        val roundedNanos = Math.round(fracNanosDouble)
                                        // Rounded nanoseconds outside these bounds would overflow
                                        // the shl 1 in durationOfNanos, so they are taken as
                                        // milliseconds instead.
                                        val fracDuration = if (roundedNanos < -4611686018426999999L || 4611686018427000000L <= roundedNanos) {
                                            val fracMillisDouble = w8.a_2.b(fracDouble, parsedUnit, L7.c_2.MILLISECONDS)
                                            if (java.lang.Double.isNaN(fracMillisDouble)) throw IllegalArgumentException("Cannot round NaN value.")
                                            durationOfMillis(Math.round(fracMillisDouble))
                                        } else {
                                            durationOfNanos(roundedNanos)
                                        }
                                        // value is rebuilt from wholeDuration, which already
                                        // includes every earlier component, plus this fraction.
                                        value = L7.a_2.f(wholeDuration, fracDuration)
                                    } else {
                                        throw IllegalArgumentException("Cannot round NaN value.")
                                    }
                                } else {
                                    value = L7.a_2.f(value, durationOfLongUnit(parseLongSaturating(numStr), parsedUnit))
                                }
                            }
                            // When the string began with '-', the accumulated value goes through
                            // L7.a_2.i before it is returned.
                            return if (isNegative) L7.a_2.i(value) else value
                        }
                        throw IllegalArgumentException()
                    }
                    throw IllegalArgumentException()
                }
                throw IllegalArgumentException("No components")
            }
            throw IllegalArgumentException("The string is empty")
        }

        @JvmStatic
        fun groupThousands(n: String, groupingChar: String, decimalChar: String, newDecimalSeparator: String): String {
            // split takes decimalChar as a literal delimiter, not a regex, so "." splits only on
            // dots.
            val parts = n.split(decimalChar)
            val intPart = K7.u_2.H(parts[0])?.toLong()

            val formattedInt = if (intPart != null) {
                // digitCount is the number of digits minus one; for 1234567, log10 gives about
                // 6.09, so it is 6 and the grouping branch runs.
                val digitCount = Math.floor(Math.log10(intPart.toDouble())).toInt()
                val sb = StringBuffer("")
                if (digitCount + 1 > 3) {
                    var remainder = intPart
                    var placeIndex = digitCount
                    var digitCounter = 0

                    // Digits are appended from the lowest place and the result reversed afterwards
                    while (-1 < placeIndex) {
                        val digit = remainder % 10
                        remainder /= 10
                        digitCounter++

                        if (digitCounter % 3 == 0 && placeIndex != 0) {
                            sb.append(digit.toString())
                            sb.append(groupingChar)
                        } else {
                            sb.append(digit.toString())
                        }
                        placeIndex--
                    }
                    sb.reverse()
                } else {
                    sb.append(intPart.toString())
                }
                sb.toString()
            } else parts[0]

            // The fraction is kept only when the split gave exactly two parts, and it is then
            // joined to newDecimalSeparator in place of decimalChar.
            val fracPart = if (parts.size == 2) newDecimalSeparator + parts[1] else ""
            return MediationUtils.concatTwo(formattedInt, fracPart)
        }

        @JvmStatic
        fun skipVendorRanges(reader: y6.a_2, startOffset: Int): Int {
            // reader.d(startOffset) supplies how many entries follow the header that starts at
            // startOffset.
            val count = reader.d(startOffset)
            var currentOffset = y6.l_2.NUM_ENTRIES.a(reader) + startOffset
            val vendorField = y6.l_2.START_OR_ONLY_VENDOR_ID

            for (i in 0 until count) {
                val rangeOffset = y6.l_2.IS_A_RANGE.a(reader)
                val vendorLength = vendorField.a(reader)
                // reader.b at the start of each entry decides whether an END_VENDOR_ID span is
                // added for that entry as well.
                val nextOffset = reader.b(currentOffset)

                currentOffset += vendorLength + rangeOffset + (if (nextOffset) y6.l_2.END_VENDOR_ID.a(reader) else 0)
            }
            // The result is the total span consumed from startOffset; with a zero count it is just
            // the NUM_ENTRIES span.
            return currentOffset - startOffset
        }

        // Nanosecond durations are stored shifted left by one with the lowest bit clear
        @JvmStatic
        fun durationOfNanos(value: Long): Long {
            L7.a_2.f
            L7.b_2.a
            return value shl 1
        }

        @JvmStatic
        fun durationOfMillis(value: Long): Long {
            // These bounds keep value * 1_000_000 below half of Long.MAX_VALUE in size, so the
            // shift in durationOfNanos cannot overflow; for example, 3 ms becomes 3_000_000 ns,
            // stored as 6_000_000.
            return if (-4611686018426L <= value && value < 4611686018427L) {
                durationOfNanos(value * 1_000_000)
            } else {
                boxNanosOverflow(D1.n_2.d(value))
            }
        }

        @JvmStatic
        fun durationOfIntUnit(value: Int, unit: L7.c_2): Long {
            // An Int in a unit no larger than SECONDS stays well inside the nanosecond range after
            // conversion, so it skips the range check that durationOfLongUnit does.
            return if (unit <= L7.c_2.SECONDS) {
                durationOfNanos(w8.a_2.d(value.toLong(), unit, L7.c_2.NANOSECONDS))
            } else {
                durationOfLongUnit(value.toLong(), unit)
            }
        }

        @JvmStatic
        fun durationOfLongUnit(value: Long, unit: L7.c_2): Long {
            // The bound is the largest nanosecond magnitude that durationOfNanos accepts,
            // converted into the caller's unit so value can be compared directly.
            val maxNanosInUnit = w8.a_2.d(4611686018426999999L, L7.c_2.NANOSECONDS, unit)

            return if (value in -maxNanosInUnit..maxNanosInUnit) {
                durationOfNanos(w8.a_2.d(value, unit, L7.c_2.NANOSECONDS))
            } else {
                // Values too large for nanoseconds are converted to MILLISECONDS and passed
                // through D1.n_2.d before being packed with the low bit set.
                val convertedVal = w8.a_2.c(value, unit, L7.c_2.MILLISECONDS)
                boxNanosOverflow(D1.n_2.d(convertedVal))
            }
        }

        // Millisecond durations are stored shifted left by one with the lowest bit set
        @JvmStatic
        fun boxNanosOverflow(tenths: Long): Long {
            L7.a_2.f
            L7.b_2.a
            return (tenths shl 1) + 1
        }

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var currentFragment: Fragment? = fragment

            // Each level checks the fragment itself, then the primary navigation fragment of its
            // parent manager, then moves up to the parent fragment, so the nearest host wins.
            while (currentFragment != null) {
                if (currentFragment is NavHostFragment) {
                    return currentFragment.navController
                }
                // AndroidX getParentFragmentManager throws IllegalStateException when the fragment
                // is not attached to a manager, so this walk needs attached fragments.
                val primaryNav = currentFragment.parentFragmentManager.primaryNavigationFragment
                if (primaryNav is NavHostFragment) {
                    return primaryNav.navController
                }
                currentFragment = currentFragment.parentFragment
            }

            val view = fragment.view
            // The fragment's own view is tried before a DialogFragment's window decor view, and
            // both go through e5.a_2.e.
            if (view != null) return e5.a_2.e(view)

            val dialog = (fragment as? DialogFragment)?.getDialog()
            val dialogWindowView = dialog?.getWindow()?.getDecorView()
            if (dialogWindowView != null) {
                return e5.a_2.e(dialogWindowView)
            }
            throw IllegalStateException(androidx.fragment.app.v_2.j("Fragment ", fragment, " does not have a NavController set"))
        }

        @JvmStatic
        fun getNavViewModel(fragment: Fragment, factory: p0_2): i7.f_2 {
            // The lookup result is cast to ListenerHub, so a component of any other type fails
            // here with ClassCastException.
            val component = E1.a_2.h(i7.b_2::class.java, fragment) as ListenerHub
            val featureComponent = component.featureComponent
            val navComponent = featureComponent.viewModelFactoryParts()
            // Fields c and d of the parts object are cast and combined with the caller's factory
            // into a new i7.f_2 on each call.
            return i7.f_2(navComponent.c as m7.b_2, factory, navComponent.d as a1.e_2)
        }

        @JvmStatic
        fun zeroDecimalPattern(decimalPlaces: Int): String {
            // The fold starts from "0." and passes the accumulator and "0" to
            // MediationUtils.concatTwo once per place; a zero or negative count returns "0."
            // unchanged.
            return (0 until decimalPlaces).fold("0.") { acc, _ -> MediationUtils.concatTwo(acc, "0") }
        }

        @JvmStatic
        fun hideView(view: View) {
            view.setVisibility(8) // View.GONE
        }

        @JvmStatic
        fun isSameComparator(list: java.util.Collection<*>, targetComparator: java.util.Comparator<*>): Boolean {
            val currentComparator = when (list) {
                is java.util.SortedSet<*> -> list.comparator() ?: c5.C_2.b
                is c5.N -> (list as c5.z_2).f
                else -> return false
            }
            // Comparators are compared with equals, so two distinct instances that define equals
            // alike count as the same.
            return targetComparator == currentComparator
        }

        @JvmStatic
        fun asListenableFuture(context: t7.k_2, block: C7.p_2): w.l_2 {
            // The start mode is fixed to M7.E_2.DEFAULT, and the result of R0.o_2 is wrapped
            // before it is returned.
            val start = M7.E_2.DEFAULT
            return com.facebook.appevents.g_2.g(R0.o_2(context, start, block))
        }

        // Components longer than 16 digits saturate to Long.MIN_VALUE or Long.MAX_VALUE
        @JvmStatic
        fun parseLongSaturating(numStr: String): Long {
            val length = numStr.length
            val startIdx = if (length > 0 && numStr[0] in "+-") 1 else 0

            // The length check counts characters after any sign; for example, "12345678901234567"
            // has 17 digits and returns Long.MAX_VALUE without parsing, and "-" plus 17 digits
            // returns Long.MIN_VALUE.
            return if (length - startIdx > 16) {
                val isNumeric = (startIdx..numStr.lastIndex).all {
                    val c = numStr[it]
                    c in '0'..'9'
                }
                val cleanStr = if (numStr.startsWith("+")) {
                    numStr.drop(1)
                } else {
                    numStr
                }
                // A long token that is not all digits, such as one holding '.', goes to toLong and
                // throws NumberFormatException.
                if (isNumeric) {
                    if (numStr[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                } else cleanStr.toLong()
            } else {
                val cleanStr = if (numStr.startsWith("+")) {
                    numStr.drop(1)
                } else {
                    numStr
                }
                // An empty string reaches toLong here and throws NumberFormatException;
                // parseIsoDuration rejects empty tokens before calling this.
                cleanStr.toLong()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadMetadataRepo(fileBuffer: MappedByteBuffer): g0.b_2 {
            // duplicate shares the content but has its own position and byte order, so the
            // caller's buffer is left as it was.
            val buffer = fileBuffer.duplicate()
            buffer.order(ByteOrder.BIG_ENDIAN)
            buffer.position(buffer.position() + 4)

            // Masking with 0xFFFF reads the count as unsigned, and counts above 100 are refused
            // before any table records are scanned.
            val tablesCount = buffer.short.toInt() and 0xFFFF
            if (tablesCount > 100) {
                throw IOException("Cannot read metadata.")
            }

            buffer.position(buffer.position() + 6)

            var targetTagOffset = -1L
            // Each table record takes 16 bytes: a tag, four skipped bytes, an unsigned offset and
            // four more skipped bytes.
            for (i in 0 until tablesCount) {
                val tag = buffer.int
                buffer.position(buffer.position() + 4)
                val absoluteOffset: Long = buffer.int.toLong() and 0xFFFFFFFFL
                buffer.position(buffer.position() + 4)

                if (1835365473 == tag) { // 'meta'
                    targetTagOffset = absoluteOffset
                    break
                }
            }

            if (targetTagOffset != -1L) {
                // The offset is absolute, so the move is computed from the current position, then
                // 12 more bytes are skipped to reach the entry count.
                val skipDistance = (targetTagOffset - buffer.position()).toInt()
                buffer.position(buffer.position() + skipDistance)
                buffer.position(buffer.position() + 12)

                val metadataMapCount = buffer.int.toLong() and 0xFFFFFFFFL

                // Each entry takes 12 bytes, and the third int is read only to advance past it.
                for (i in 0 until metadataMapCount) {
                    val mapTag = buffer.int
                    val offsetWithinMeta = buffer.int.toLong() and 0xFFFFFFFFL
                    buffer.int

                    if (1164798569 == mapTag || 1701669481 == mapTag) { // 'Emji' or 'emji'
                        // Entry offsets are relative to the start of the table found above, so the
                        // two are added to get an absolute position.
                        val metaAbsoluteOffset = offsetWithinMeta + targetTagOffset
                        buffer.position(metaAbsoluteOffset.toInt())

                        val repo = g0.b_2()
                        // The data reached through this offset is read little-endian, while the
                        // directory above was big-endian.
                        buffer.order(ByteOrder.LITTLE_ENDIAN)

                        val metaStart = buffer.position()
                        val offsetRelative = buffer.getInt(metaStart)
                        val valuesOffset = metaStart + offsetRelative
                        // For example, if metaStart is 1000 and the int there is 24, valuesOffset
                        // is 1024; if the int at 1024 is 8, countStart is 1016 and repo.d is the
                        // short at 1016.
                        val countStart = valuesOffset - buffer.getInt(valuesOffset)

                        repo.f = buffer
                        repo.b = valuesOffset
                        repo.c = countStart
                        repo.d = (repo.f as ByteBuffer).getShort(countStart).toInt()

                        return repo
                    }
                }
            }
            // This is reached when no matching table or no matching entry exists.
            throw IOException("Cannot read metadata.")
        }
    }

    /**
     * Subclasses provide mode, readiness, enabled and shown state and reset; none of the companion
     * helpers call these members.
     */
    abstract fun setMode(mode: Int)

    abstract fun isReady(): Boolean

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setShown(shown: Boolean)

    abstract fun reset()
}
