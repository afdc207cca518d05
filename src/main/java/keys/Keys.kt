package keys

import app.calc.LiteralType
import app.calc.Operator
import keypad.ActionSheet

/** A digit 0 to 9; it is appended to the number being entered. */
class ExponentDigitKey(val digit: Int) : ActionSheet() {
    override fun label() = digit.toString()
}

/** The decimal separator; a number takes at most one. */
class DecimalKey : ActionSheet()

/** Removes the last character, operator or function. */
class BackspaceKey : ActionSheet()

/** Clears the whole expression (the clear key and a long press on backspace). */
class ClearKey : ActionSheet()

/** Evaluates the expression ("="). */
class EqualsKey : ActionSheet()

/** + - × ÷ and the two parentheses. */
class OperatorKey(val operation: Operator) : ActionSheet()

/** A constant such as π or e. */
class ConstantKey(val type: LiteralType) : ActionSheet()
