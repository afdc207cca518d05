package app.calc

import app.history.HistoryGate
import app.model.AbstractValueSource
import calc.expr.BinaryExpression
import calc.expr.BinaryOpKind
import calc.expr.BinaryOperation
import calc.expr.ModifierOperation
import calc.expr.UnaryExpression
import keypad.ActionSheet
import keys.BackspaceKey
import keys.ClearKey
import keys.ConstantKey
import keys.DecimalKey
import keys.ExponentDigitKey
import keys.OperatorKey

/**
 * The expression being typed: value sources (numbers, constants, functions, parenthesised groups)
 * and the Operators between them. Keys go to the last value first, so digits extend its number
 * and an open group takes everything until it is closed.
 */
open class ExpressionBuilder(val expression: ArrayList<Any> = ArrayList()) : AbstractValueSource() {
    val tokens: ArrayList<Any>
        get() = expression

    /** Set by every applied key; the next getValue computes anew instead of reusing the last. */
    var dirty = true
    private var cached: Double? = null
    private var cachedIndex: Int? = null

    override fun getTitle(): String = expression.joinToString("", transform = ToStringMapper)

    /** The integer is the angle type handed to the functions (0 means degrees). */
    override fun getValue(integer: Int?): Double? {
        if (dirty || cachedIndex != integer) {
            cached = GroupExpression(expression, Operator.PLUS).getValue(integer)
            cachedIndex = integer
            dirty = false
        }
        return cached
    }

    /** Complete when the last token is a value that is itself complete. */
    override fun isEnabled(): Boolean = (expression.lastOrNull() as? AbstractValueSource)?.isEnabled() ?: false

    override fun isVisible(): Boolean = expression.isEmpty()

    override fun supportsKey(key: ActionSheet): Boolean {
        val last = expression.lastOrNull()
        val value = last as? AbstractValueSource
        val applied = if (value != null && value.supportsKey(key)) {
            // A number emptied by backspace goes, so the next backspace reaches the token before.
            if (key is BackspaceKey && value is NumberInput && value.isVisible()) expression.removeAt(expression.lastIndex)
            true
        } else when (key) {
            is ClearKey -> {
                expression.clear()
                true
            }
            is BackspaceKey -> when {
                last == null -> false
                // A two-operand function leaves its first operand, a postfix one its operand.
                last is BinaryExpression && !last.operation.kind.isPrefix && last.left != null -> replaceLast(last.left)
                last is UnaryExpression && !last.isAngular && last.operand != null -> replaceLast(last.operand!!)
                else -> {
                    expression.removeAt(expression.lastIndex)
                    true
                }
            }
            // An operator follows a value or replaces the operator before it; none starts the
            // expression.
            is OperatorKey -> when (key.operation) {
                Operator.OPEN -> value == null && expression.add(HistoryGate())
                Operator.CLOSE -> false
                else -> when {
                    value != null -> expression.add(key.operation)
                    last != null -> replaceLast(key.operation)
                    else -> false
                }
            }
            is ExponentDigitKey -> value == null && expression.add(NumberInput(key.digit))
            is DecimalKey -> value == null && expression.add(NumberInput())
            is ConstantKey -> value == null && expression.add(ConstantExpression(key.type))
            is ModifierOperation -> when {
                key.type.isAngular -> value == null && expression.add(UnaryExpression(HistoryGate(), key))
                value != null -> replaceLast(UnaryExpression(value, key))
                else -> false
            }
            is BinaryOperation -> when (key.kind) {
                // The root index is fixed: 2 for √, 3 for ∛; the radicand is typed after, into a
                // group as a function's argument is, so it can be negative (4 ± gives √(-4).
                BinaryOpKind.SQUARE, BinaryOpKind.ROOT -> value == null && expression.add(
                    BinaryExpression(NumberInput(if (key.kind == BinaryOpKind.SQUARE) 2 else 3), key, HistoryGate())
                )
                // The exponent of x² and x³ is fixed as well.
                BinaryOpKind.POWER -> value != null && replaceLast(BinaryExpression(value, key, NumberInput(2)))
                BinaryOpKind.CUBE -> value != null && replaceLast(BinaryExpression(value, key, NumberInput(3)))
                else -> value != null && replaceLast(BinaryExpression(value, key, emptyNumber()))
            }
            else -> false
        }
        if (applied) dirty = true
        return applied
    }

    private fun replaceLast(token: Any): Boolean {
        expression[expression.lastIndex] = token
        return true
    }

    /** A number with no digits yet, the pending second operand of a two-operand function. */
    private fun emptyNumber() = NumberInput().apply { mantissa = "" }
}
