/*
 * Combines a left and a right value source under one binary operation to give both a display title
 * and a number. getTitle and getValue each read both sides, then switch on the operation kind;
 * several kinds use one side only, so POWER squares the left value while SQUARE takes the square
 * root of the right. The key, enabled and visible queries depend mainly on the right operand, the
 * only side that can be reassigned after construction.
 */
package calc.expr

import keypad.ActionSheet
import app.history.HistoryGate
import app.model.AbstractValueSource
import kotlin.math.pow
import kotlin.math.sqrt

class BinaryExpression(
    val left: AbstractValueSource?,
    val operation: BinaryOperation,
    var right: AbstractValueSource?,
) : AbstractValueSource() {

    override fun getTitle(): String? {
        val l = left
        val r = right
        val lt = l?.getTitle()
        val rt = r?.getTitle()
        val op = operation
        // When either title is missing, only a present left title gives a partial form, such as
        // "2^" for POWER, CUBE and CALL or a bare "√" for SQUARE; a missing left title gives null.
        return if (lt.isNullOrEmpty() || rt.isNullOrEmpty()) {
            if (!lt.isNullOrEmpty()) {
                when (op.kind) {
                    BinaryOpKind.POWER, BinaryOpKind.CUBE, BinaryOpKind.CALL -> "${lt}^"
                    BinaryOpKind.SQUARE -> "√"
                    BinaryOpKind.ROOT -> "∛"
                    BinaryOpKind.FRACTION -> "${lt}√"
                    BinaryOpKind.EE_EXPONENT -> "${lt}EE"
                }
            } else null
        } else {
            when (op.kind) {
                BinaryOpKind.POWER -> "$lt^2"
                BinaryOpKind.CUBE -> "$lt^3"
                BinaryOpKind.SQUARE -> "√$rt"
                BinaryOpKind.ROOT -> "∛$rt"
                BinaryOpKind.EE_EXPONENT -> "${lt}EE$rt"
                BinaryOpKind.CALL -> "$lt^$rt"
                BinaryOpKind.FRACTION -> "$lt√$rt"
            }
        }
    }

    override fun getValue(angleType: Int?): Double? {
        val l = left
        val r = right
        val lhs = l?.getValue(angleType)
        val rhs = r?.getValue(angleType)
        val op = operation
        // The full switch needs both values; for example CALL with 2 and 3 gives 2^3 = 8, and
        // FRACTION with 3 and 8 gives 8^(1/3), about 2.
        return if (lhs != null && rhs != null) {
            when (op.kind) {
                BinaryOpKind.POWER -> lhs.pow(2.0)
                BinaryOpKind.CUBE -> lhs.pow(3.0)
                BinaryOpKind.SQUARE -> sqrt(rhs)
                BinaryOpKind.ROOT -> rhs.pow(1.0 / 3.0)
                BinaryOpKind.EE_EXPONENT -> lhs * 10.0.pow(rhs)
                BinaryOpKind.CALL -> lhs.pow(rhs)
                BinaryOpKind.FRACTION -> rhs.pow(1.0 / lhs)
            }
        } else if (lhs != null && op.kind == BinaryOpKind.EE_EXPONENT) {
            lhs * 10.0.pow(lhs)
        } else {
            null
        }
    }

    /**
     * With no right operand yet, key support is false, and isEnabled below is false as well.
     */
    override fun supportsKey(key: ActionSheet) = right?.supportsKey(key) ?: false

    override fun isEnabled(): Boolean = right?.isEnabled() ?: false

    override fun isVisible(): Boolean {
        val r = right
        // Visible only with a left operand and either no right operand or a right operand that is
        // a HistoryGate reporting itself visible.
        return left != null && (r == null || (r is HistoryGate && r.isVisible()))
    }
}
