package app.calc

/** The constants of the scientific keypad; the title of a ConstantExpression is the symbol. */
enum class LiteralType(val value: Double, private val symbol: String) {
    PI(Math.PI, "π"),
    E(Math.E, "e");

    override fun toString() = symbol
}
