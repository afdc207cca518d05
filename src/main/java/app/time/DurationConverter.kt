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
    private val digits = intArrayOf(
        R.id.zeroKey, R.id.oneKey, R.id.twoKey, R.id.threeKey, R.id.fourKey,
        R.id.fiveKey, R.id.sixKey, R.id.sevenKey, R.id.eightKey, R.id.nineKey
    )

    /**
     * The key object of a keypad button, or null for an id that is no key. With shift true the
     * function keys give their inverse (sin gives sin-1, log gives 10^x, ln gives e^x, ∛ gives x³).
     */
    @JvmStatic
    fun fromId(id: Int, shift: Boolean?): ActionSheet? {
        val inverse = shift == true
        fun modifier(plain: ModifierType, shifted: ModifierType) =
            ModifierOperation(if (inverse) shifted else plain)
        val digit = digits.indexOf(id)
        if (digit >= 0) return ExponentDigitKey(digit)
        return when (id) {
            R.id.decimalSeparatorKey -> DecimalKey()
            R.id.backspaceKey -> BackspaceKey()
            R.id.clearKey -> ClearKey()
            R.id.equalKey -> EqualsKey()
            R.id.plusKey -> OperatorKey(Operator.PLUS)
            R.id.minusKey -> OperatorKey(Operator.MINUS)
            R.id.multiplyKey -> OperatorKey(Operator.MULTIPLY)
            R.id.divideKey -> OperatorKey(Operator.DIVIDE)
            R.id.openParenthesisKey -> OperatorKey(Operator.OPEN)
            R.id.closeParenthesisKey -> OperatorKey(Operator.CLOSE)
            R.id.percentKey -> ModifierOperation(ModifierType.PERCENT)
            R.id.changeSignKey -> ModifierOperation(ModifierType.NEGATE)
            R.id.factorialKey -> ModifierOperation(ModifierType.FACTORIAL)
            R.id.reciprocalKey -> ModifierOperation(ModifierType.RECIPROCAL)
            R.id.randomKey -> ModifierOperation(ModifierType.RAND)
            R.id.sinKey -> modifier(ModifierType.SIN, ModifierType.ASIN)
            R.id.cosKey -> modifier(ModifierType.COS, ModifierType.ACOS)
            R.id.tanKey -> modifier(ModifierType.TAN, ModifierType.ATAN)
            R.id.sinhKey -> modifier(ModifierType.SINH, ModifierType.ASINH)
            R.id.coshKey -> modifier(ModifierType.COSH, ModifierType.ACOSH)
            R.id.tanhKey -> modifier(ModifierType.TANH, ModifierType.ATANH)
            R.id.logKey -> modifier(ModifierType.LOG10, ModifierType.TEN_POWER_X)
            R.id.lnKey -> modifier(ModifierType.LN, ModifierType.E_POWER_X)
            R.id.powerKey -> BinaryOperation(BinaryOpKind.POWER)
            R.id.cubeKey -> BinaryOperation(BinaryOpKind.CUBE)
            R.id.squareKey -> BinaryOperation(BinaryOpKind.SQUARE)
            R.id.rootKey -> BinaryOperation(BinaryOpKind.ROOT)
            R.id.cubeRootKey -> BinaryOperation(if (inverse) BinaryOpKind.CUBE else BinaryOpKind.ROOT)
            R.id.fractionKey -> BinaryOperation(BinaryOpKind.FRACTION)
            R.id.exponentKey -> BinaryOperation(BinaryOpKind.EE_EXPONENT)
            R.id.xPowerYKey -> BinaryOperation(BinaryOpKind.CALL)
            R.id.piKey -> ConstantKey(LiteralType.PI)
            R.id.eulerKey -> ConstantKey(LiteralType.E)
            else -> null
        }
    }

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
        val z = x - 1.0
        var sum = lanczos[0]
        for (i in 1 until lanczos.size) sum += lanczos[i] / (z + i)
        val t = z + 7.5
        return sqrt(2 * PI) * t.pow(z + 0.5) * exp(-t) * sum
    }
}
