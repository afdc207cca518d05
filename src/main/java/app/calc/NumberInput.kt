/*
 * Holds the number typed on the keypad as text and parses it to a Double when a value is asked
 * for. supportsKey both checks and applies a key, changing mantissa. If plain parsing fails,
 * getValue retries after stripping grouping characters. The text is recorded as a Crashlytics key
 * before parsing.
 */
package app.calc

import keys.BackspaceKey
import keys.DecimalKey
import keys.ExponentDigitKey
import keypad.ActionSheet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.crashlytics.CrashlyticsKeys
import app.format.groupedOrDefault
import app.model.AbstractValueSource

class NumberInput : AbstractValueSource {
    constructor()

    /**
     * Replaces the default "0." with the digits of i, so 5 becomes "5" and -3 becomes "-3".
     */
    constructor(i: Int) {
        mantissa = ""
        mantissa += i.toString()
    }

    /**
     * The entered number text
     */
    var mantissa = "0."

    override fun getTitle(): String = mantissa.groupedOrDefault(",", ".", ".")

    override fun getValue(integer: Int?): Double? {
        // Blank text counts as 0.0 without parsing.
        return if (mantissa.isBlank()) {
            0.0
        } else {
            CrashlyticsKeys(FirebaseCrashlytics.getInstance()).key("last_value_input", mantissa)

            return try {
                mantissa.toDouble()
            } catch (e: Exception) {
                CrashlyticsKeys(FirebaseCrashlytics.getInstance()).key(
                    "last_value_input",
                    "NumberInput.getValue: string=\"$mantissa\""
                )

                // try sanitizing the string input by removing common separators
                if (mantissa.lastIndexOf(",") > mantissa.lastIndexOf(".")) { // comma as decimal separator
                    // With a comma after the last dot, "1.234,5" becomes "1234.5".
                    mantissa
                        .replace(".", "")
                        .replace(" ", "")
                        .replace(",", ".")
                } else {  // dot as decimal separator
                    mantissa
                        .replace(",", "")
                        .replace(" ", "")
                }.toDouble()
            }
        }
    }

    override fun isEnabled() = true

    /**
     * True only when the text is empty.
     */
    override fun isVisible() = mantissa.length == 0

    override fun supportsKey(key: ActionSheet): Boolean {
        return when (key) {
            is DecimalKey -> if (mantissa.indexOf(".") == -1) {
                mantissa += "."

                true
            } else false
            is ExponentDigitKey -> {
                mantissa += key.label()

                true
            }
            is BackspaceKey -> if (mantissa.length > 0) {
                // Drops the last character. Empty text refuses backspace.
                mantissa = mantissa.take(mantissa.length - 1)

                true
            } else false
            else -> false
        }
    }
}
