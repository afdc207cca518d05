/*
 * Turns an expression element into display text: a source's title, an operator's string, else
 * empty.
 */
package app.calc

import app.model.AbstractValueSource

object ToStringMapper : (Any) -> kotlin.String {
    override fun invoke(el: Any): kotlin.String {
        return when (el) {
            is AbstractValueSource -> el.getTitle()

            is Operator -> el.toString()

            else -> ""
        }.toString()
    }
}
