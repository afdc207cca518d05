/*
 * Turns a keypad button's view id into the key object the calculator acts on, and computes the
 * gamma function. fromId tries the digit ids first, by their position in digits, then matches the
 * remaining ids one by one. The shift flag changes the result only for keys that have an inverse.
 * gamma needs no state; below 0.5 it recurses once through reflection, since 1 - x is then above
 * 0.5.
 */
package app.time

import app.calc.LiteralType
import app.calc.Operator
import calc.expr.BinaryOpKind
import calc.expr.BinaryOperation
import calc.expr.ModifierOperation
import calc.expr.ModifierType
import com.garlano.calculator_kotlin.R
import keypad.ActionSheet
import keys.BackspaceKey
import keys.ClearKey
import keys.ConstantKey
import keys.DecimalKey
import keys.EqualsKey
import keys.ExponentDigitKey
import keys.OperatorKey
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DurationConverter {
    /**
     * Ordered so that a digit's index equals its value: zero_key sits at 0 and nine_key at 9.
     */
    private val digits = intArrayOf(
        R.id.zero_key, R.id.one_key, R.id.two_key, R.id.three_key, R.id.four_key,
        R.id.five_key, R.id.six_key, R.id.seven_key, R.id.eight_key, R.id.nine_key
    )

    /**
     * The key object of a keypad button, or null for an id that is no key. With shift true the
     * function keys give their inverse (sin gives sin-1, log gives 10^x, ln gives e^x, ∛ gives x³).
     */
    @JvmStatic
    fun fromId(id: Int, shift: Boolean?): ActionSheet? {
        // A null shift counts as off.
        val inverse = shift == true
        // Only keys routed through this helper react to shift. Percent, sign change, factorial,
        // reciprocal and random ignore it.
        fun modifier(plain: ModifierType, shifted: ModifierType) =
            ModifierOperation(if (inverse) shifted else plain)
        // indexOf gives -1 for any id that is not a digit key. For example, seven_key gives 7,
        // which becomes ExponentDigitKey(7).
        val digit = digits.indexOf(id)
        if (digit >= 0) return ExponentDigitKey(digit)
        return when (id) {
            R.id.decimal_separator_key -> DecimalKey()
            R.id.backspace_key -> BackspaceKey()
            R.id.clear_key -> ClearKey()
            R.id.equal_key -> EqualsKey()
            R.id.plus_key -> OperatorKey(Operator.PLUS)
            R.id.minus_key -> OperatorKey(Operator.MINUS)
            R.id.multiply_key -> OperatorKey(Operator.MULTIPLY)
            R.id.divide_key -> OperatorKey(Operator.DIVIDE)
            R.id.open_parenthesis_key -> OperatorKey(Operator.OPEN)
            R.id.close_parenthesis_key -> OperatorKey(Operator.CLOSE)
            R.id.percent_key -> ModifierOperation(ModifierType.PERCENT)
            R.id.change_sign_key -> ModifierOperation(ModifierType.NEGATE)
            R.id.factorial_key -> ModifierOperation(ModifierType.FACTORIAL)
            R.id.reciprocal_key -> ModifierOperation(ModifierType.RECIPROCAL)
            R.id.random_key -> ModifierOperation(ModifierType.RAND)
            R.id.sin_key -> modifier(ModifierType.SIN, ModifierType.ASIN)
            R.id.cos_key -> modifier(ModifierType.COS, ModifierType.ACOS)
            R.id.tan_key -> modifier(ModifierType.TAN, ModifierType.ATAN)
            R.id.sinh_key -> modifier(ModifierType.SINH, ModifierType.ASINH)
            R.id.cosh_key -> modifier(ModifierType.COSH, ModifierType.ACOSH)
            R.id.tanh_key -> modifier(ModifierType.TANH, ModifierType.ATANH)
            R.id.log_key -> modifier(ModifierType.LOG10, ModifierType.TEN_POWER_X)
            R.id.ln_key -> modifier(ModifierType.LN, ModifierType.E_POWER_X)
            R.id.power_key -> BinaryOperation(BinaryOpKind.POWER)
            R.id.cube_key -> BinaryOperation(BinaryOpKind.CUBE)
            R.id.square_key -> BinaryOperation(BinaryOpKind.SQUARE)
            R.id.root_key -> BinaryOperation(BinaryOpKind.ROOT)
            // This is the only two-operand key whose kind depends on shift: shift on gives CUBE,
            // shift off gives ROOT.
            R.id.cube_root_key -> BinaryOperation(if (inverse) BinaryOpKind.CUBE else BinaryOpKind.ROOT)
            R.id.fraction_key -> BinaryOperation(BinaryOpKind.FRACTION)
            R.id.exponent_key -> BinaryOperation(BinaryOpKind.EE_EXPONENT)
            R.id.x_power_ykey -> BinaryOperation(BinaryOpKind.CALL)
            R.id.pi_key -> ConstantKey(LiteralType.PI)
            // Any id not matched above falls through to null, so views that are not keys yield no
            // key object.
            R.id.euler_key -> ConstantKey(LiteralType.E)
            else -> null
        }
    }

    /**
     * Nine coefficients for g = 7. Index 0 is the constant term, and each later one is divided by
     * z + i in the series.
     */
    private val lanczos = doubleArrayOf(
        0.99999999999980993, 676.5203681218851, -1259.1392167224028, 771.32342877765313,
        -176.61502916214059, 12.507343278686905, -0.13857109526572012,
        9.9843695780195716e-6, 1.5056327351493116e-7
    )

    /** The gamma function Γ(x) (Lanczos approximation, g = 7); Γ(n + 1) = n!. */
    @JvmStatic
    fun gamma(x: Double): Double {
        // Reflection formula for the left half-plane
        if (x < 0.5) return PI / (sin(PI * x) * gamma(1.0 - x))
        // The series works in terms of x - 1. For gamma(5.0), z is 4.
        val z = x - 1.0
        var sum = lanczos[0]
        // Adds lanczos[i] / (z + i) for i from 1 to 8 onto the constant term.
        for (i in 1 until lanczos.size) sum += lanczos[i] / (z + i)
        // t is z + g + 0.5 with g = 7. For gamma(5.0), t is 11.5.
        val t = z + 7.5
        // Multiplies √(2π)·t^(z+0.5)·e^(−t) by the series. gamma(5.0) comes out very close to 24,
        // which is 4!, and gamma(1.0) comes out very close to 1.
        return sqrt(2 * PI) * t.pow(z + 0.5) * exp(-t) * sum
    }
}
