package calc.expr

import keypad.ActionSheet

/**
 * The one-operand functions. Angular ones (isAngular) are prefix functions: their key opens a
 * UnaryExpression around an empty HistoryGate that takes the argument. The other four wrap the
 * value before them, e.g. 5! or 50%.
 */
enum class ModifierType(val isAngular: Boolean = true) {
    NEGATE(false), PERCENT(false), FACTORIAL(false), RECIPROCAL(false),
    RAND, LOG10, LOG2, LN, TEN_POWER_X, TWO_POWER_X, E_POWER_X,
    SIN, COS, TAN, SINH, COSH, TANH, ASIN, ACOS, ATAN, ASINH, ACOSH, ATANH
}

/** The key of a one-operand function; the UnaryExpression it makes keeps it. */
class ModifierOperation(val type: ModifierType) : ActionSheet()
