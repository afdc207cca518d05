/*
 * Wraps an ExpressionBuilder as a parenthesized group. While enabled, the group is open and keys
 * pass to the buffer. A close operator shuts the group, after which only backspace, which reopens
 * it, and further close keys get through.
 */
package app.history

import app.calc.ExpressionBuilder
import app.calc.Operator
import keypad.ActionSheet
import keys.BackspaceKey
import keys.OperatorKey
import app.model.AbstractValueSource

class HistoryGate : AbstractValueSource() {

        var enabled = true
        val buffer = ExpressionBuilder()

        override fun getTitle(): String {
            // An open group whose buffer title is 1+2 shows "(1+2", and once closed it shows
            // "(1+2)".
            return "(" + buffer.getTitle() + (if (enabled) "" else ")")
        }

        override fun getValue(seed: Int?): Double? {
            return buffer.getValue(seed)
        }

        //Pass the commands through
        override fun supportsKey(key: ActionSheet): Boolean {
            when (key) {
                is BackspaceKey -> {
                    if (enabled) {
                        //Pass the backspace
                    } else {
                        //Open the (
                        enabled = true
                        // Consumed here: reopening the group does not reach the buffer, so nothing
                        // is deleted.
                        return true
                    }
                }

                is OperatorKey -> {
                    if (key.operation == Operator.CLOSE) {
                        if (enabled) {
                            //Close the (
                            enabled = false
                            // The first close is taken by the gate itself and never reaches the
                            // buffer.
                            return true
                        } else {
                            //Pass the )
                        }
                    } else {
                        if (enabled) {
                            //Pass the other operator
                        } else {
                            // A closed group refuses every other operator.
                            return false
                        }
                    }
                }

                else -> {
                    if (enabled) {
                        //Pass anything else
                    } else {
                        return false
                    }
                }
            }
            // Any key not decided above is left to the buffer's own answer.
            return buffer.supportsKey(key)
        }

        //Pass the status
        override fun isEnabled(): Boolean {
            return buffer.isEnabled()
        }

        //Only visible if the buffer itself is empty
        //Don't care about the actual result it self
        override fun isVisible(): Boolean {
            // Visibility depends only on the buffer having no tokens, not on enabled.
            return buffer.tokens.isEmpty()
        }
    }
