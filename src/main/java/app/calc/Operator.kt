package app.calc

/**
 * The infix operators and the parentheses. The order is the evaluation order: GroupExpression
 * splits on PLUS first, each part then on the next operator, so MULTIPLY and DIVIDE bind tighter
 * than PLUS and MINUS. OPEN and CLOSE never stand in an expression; their keys open and close a
 * HistoryGate.
 */
enum class Operator(private val symbol: String) {
    PLUS("+"),
    MINUS("-"),
    MULTIPLY("×"),
    DIVIDE("÷"),
    OPEN("("),
    CLOSE(")");

    /** The operator split on inside each part, or null after DIVIDE and for the parentheses. */
    fun nextOperator(): Operator? = when (this) {
        PLUS -> MINUS
        MINUS -> MULTIPLY
        MULTIPLY -> DIVIDE
        else -> null
    }

    /** Null for a division by zero and for the parentheses. */
    fun calculate(left: Double, right: Double): Double? = when (this) {
        PLUS -> left + right
        MINUS -> left - right
        MULTIPLY -> left * right
        DIVIDE -> if (right == 0.0) null else left / right
        else -> null
    }

    override fun toString() = symbol
}
