/*
 * Wraps a LiteralType as an always-enabled, visible value source that ignores the index argument.
 */
package app.calc

import app.model.AbstractValueSource

class ConstantExpression : AbstractValueSource {
    val type: LiteralType

    constructor(type: LiteralType) {
        this.type = type
    }

    override fun getTitle(): String = type.toString()

    override fun getValue(integer: Int?): Double? = type.value

    override fun isEnabled() = true

    override fun isVisible() = true
}
