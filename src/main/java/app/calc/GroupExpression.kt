/*
 * Evaluates a flat list of value sources and operators by splitting it at each separator operator.
 * It then computes each piece and folds the pieces left to right with the separator. A piece
 * longer than one element is evaluated recursively by a new GroupExpression, using the separator's
 * next operator, or the whole expression with PLUS if there is none. Any null piece value makes
 * the whole result null.
 */
package app.calc

import app.model.AbstractValueSource

class GroupExpression(expression: ArrayList<Any>, val separator: Operator) : ExpressionBuilder(expression) {

    override fun getValue(integer: Int?): Double? {
        var groups = ArrayList<ArrayList<Any>>()
        var group = ArrayList<Any>()

        // split the expression into groups at every occurrence of the separator
        expression.forEach {
            val op = it as? Operator

            // Leading or repeated separators create no empty groups, because a group is only
            // closed when it already holds something.
            if (op == separator) {
                if (!group.isEmpty()) {
                    groups.add(group)
                    group = ArrayList()
                }
            } else {
                group.add(it)
            }
        }

        // Whatever follows the last separator becomes the final group.
        if (group.size > 0) {
            groups.add(group)
        }

        var ret: Double? = null

        groups.forEach { group ->
            if (group.isEmpty()) {
                return@forEach
            }

            var element: Double? = null

            // A lone element that is not an AbstractValueSource, such as a stray operator, is
            // skipped and leaves the result unchanged.
            if (group.size == 1) {
                var singles: ArrayList<Any> = group

                val source = singles.first() as? AbstractValueSource
                if (source == null) {
                    return@forEach
                }

                element = source.getValue(integer)
            } else {
                // evaluate the group with the next operator, or the whole expression as a sum if there is none
                val fallback = separator.nextOperator()

                if (fallback != null) {
                    element = GroupExpression(group, fallback).getValue(integer)
                } else {
                    element = GroupExpression(expression, Operator.PLUS).getValue(integer)
                }
            }

            if (element == null) {
                return null
            }

            val current = ret

            // The first value seeds the result and later ones fold in; [2.0, PLUS, 3.0] with
            // separator PLUS gives calculate(2.0, 3.0).
            if (current != null) {
                val result = separator.calculate(current, element)

                if (result != null) {
                    ret = result.toDouble()
                } else {
                    return null
                }
            } else {
                ret = element
            }
        }

        // Stays null when no group produced a value.
        return ret
    }
}
