/*
 * Robolectric tests of the expression builder driven by key presses. Each view id, with the shift
 * flag, is mapped to a key by DurationConverter.fromId and passed to supportsKey; title and value
 * are then checked. getValue takes an angle type: 0 gives degrees in the sine test, 1 radians.
 */
package app.calc

import app.time.DurationConverter
import com.garlano.calculator_kotlin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpressionBuilderTest {
    private fun press(builder: ExpressionBuilder, vararg ids: Int, shift: Boolean = false) =
        ids.forEach { builder.supportsKey(DurationConverter.fromId(it, shift)!!) }

    @Test
    fun basicKeysFollowPrecedence() {
        val formula = ExpressionBuilder()
        press(formula, R.id.one_key, R.id.two_key, R.id.plus_key, R.id.three_key, R.id.multiply_key, R.id.four_key)
        assertEquals("12+3×4", formula.getTitle())
        // 12 + 3×4 = 24 shows multiplication binds first; left to right would give 60.
        assertEquals(24.0, formula.getValue(0)!!, 0.0)
    }

    @Test
    fun secondOperatorReplacesFirstAndBackspaceLeavesIncompleteExpression() {
        val formula = ExpressionBuilder()
        press(formula, R.id.two_key, R.id.plus_key, R.id.multiply_key, R.id.three_key)
        assertEquals("2×3", formula.getTitle())
        press(formula, R.id.backspace_key)
        assertEquals("2×", formula.getTitle())
        assertFalse(formula.isEnabled())
        press(formula, R.id.clear_key)
        assertEquals(null, formula.getValue(0))
    }

    @Test
    fun sineTakesDegreesForAngleTypeZero() {
        val formula = ExpressionBuilder()
        press(formula, R.id.sin_key, R.id.three_key, R.id.zero_key, R.id.close_parenthesis_key)
        assertEquals("sin(30)", formula.getTitle())
        assertEquals(0.5, formula.getValue(0)!!, 1e-12)
        assertEquals(Math.sin(30.0), formula.getValue(1)!!, 1e-12)
    }

    @Test(timeout = 5000)
    fun factorialOfANegativeOrHugeWholeNumberEndsAtOnce() {
        val negative = ExpressionBuilder()
        press(negative, R.id.five_key, R.id.change_sign_key, R.id.factorial_key)
        assertTrue(negative.getValue(0)!!.isNaN())
        val huge = ExpressionBuilder()
        // A one and nine zeros enter 1,000,000,000, whose factorial overflows a double to
        // infinity; the five-second timeout requires that result promptly.
        press(huge, R.id.one_key, *IntArray(9) { R.id.zero_key }, R.id.factorial_key)
        assertEquals(Double.POSITIVE_INFINITY, huge.getValue(0)!!, 0.0)
    }

    @Test
    fun inverseHyperbolicUndoesTheForwardFunctionInDegrees() {
        val formula = ExpressionBuilder()
        // The shifted press opens the inverse and the plain one opens sinh, so the two closing
        // parentheses give asinh(sinh(30)) = 30.
        press(formula, R.id.sinh_key, shift = true)
        press(formula, R.id.sinh_key, R.id.three_key, R.id.zero_key, R.id.close_parenthesis_key, R.id.close_parenthesis_key)
        assertEquals(30.0, formula.getValue(0)!!, 1e-9)
    }
}
