package app.calc

import app.time.DurationConverter
import com.garlano.calculator_kotlin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        press(formula, R.id.oneKey, R.id.twoKey, R.id.plusKey, R.id.threeKey, R.id.multiplyKey, R.id.fourKey)
        assertEquals("12+3×4", formula.getTitle())
        assertEquals(24.0, formula.getValue(0)!!, 0.0)
    }

    @Test
    fun secondOperatorReplacesFirstAndBackspaceLeavesIncompleteExpression() {
        val formula = ExpressionBuilder()
        press(formula, R.id.twoKey, R.id.plusKey, R.id.multiplyKey, R.id.threeKey)
        assertEquals("2×3", formula.getTitle())
        press(formula, R.id.backspaceKey)
        assertEquals("2×", formula.getTitle())
        assertFalse(formula.isEnabled())
        press(formula, R.id.clearKey)
        assertEquals(null, formula.getValue(0))
    }

    @Test
    fun sineTakesDegreesForAngleTypeZero() {
        val formula = ExpressionBuilder()
        press(formula, R.id.sinKey, R.id.threeKey, R.id.zeroKey, R.id.closeParenthesisKey)
        assertEquals("sin(30)", formula.getTitle())
        assertEquals(0.5, formula.getValue(0)!!, 1e-12)
        assertEquals(Math.sin(30.0), formula.getValue(1)!!, 1e-12)
    }
}
