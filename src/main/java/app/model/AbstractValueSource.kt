/*
 * A base for value sources: subclasses supply a title, flags and a value per optional currency
 * index, and readDefaultValue reads index 0 from an ExpressionBuilder.
 */
package app.model

import keypad.ActionSheet
import app.calc.ExpressionBuilder

abstract class AbstractValueSource {
    companion object {
        @JvmStatic
        fun readDefaultValue(builder: ExpressionBuilder): Double? {
            return builder.getValue(0)
        }
    }

    open fun supportsKey(key: ActionSheet) = false
    abstract fun getTitle(): String?
    abstract fun isEnabled(): Boolean
    abstract fun isVisible(): Boolean
    abstract fun getValue(currencyIndex: Int?): Double?
}
