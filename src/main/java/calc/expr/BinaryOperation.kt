package calc.expr

import keypad.ActionSheet

/**
 * The two-operand functions, named after their keys: POWER x², CUBE x³, SQUARE √x, ROOT ∛x,
 * FRACTION the y-th root of x, EE_EXPONENT x·10^y, CALL x^y.
 */
enum class BinaryOpKind {
    POWER, CUBE, SQUARE, ROOT, FRACTION, EE_EXPONENT, CALL;

    /** √ and ∛ start a new value (their root index is fixed); the others take the value before. */
    val isPrefix: Boolean
        get() = this == SQUARE || this == ROOT
}

/** The key of a two-operand function; the BinaryExpression it makes keeps it. */
class BinaryOperation(val kind: BinaryOpKind) : ActionSheet()
