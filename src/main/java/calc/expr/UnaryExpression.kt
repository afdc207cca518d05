/*
 * Applies a single-argument operation to one value source to give a display title and a number.
 * getValue reads the operand's value with the same angle type, then switches on the operation
 * type. When the angle type is 0, trigonometric and hyperbolic inputs are turned from degrees into
 * radians, and inverse results are turned back. A null operand or null operand value gives null,
 * except for RAND, which then samples with a scale of 1.0. Key and enabled queries reach the
 * operand only for angular operations; otherwise they answer false and true.
 */
package calc.expr

import keypad.ActionSheet
import app.history.HistoryGate
import app.model.AbstractValueSource
import constants.MathConstants
import random.RandomSource
import app.time.DurationConverter
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.asinh
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.cosh
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.sqrt
import kotlin.math.tan
import kotlin.math.tanh

/**
 * The operand can be reassigned after construction, while the operation stays fixed.
 */
class UnaryExpression(
    var operand: AbstractValueSource?,
    val operation: ModifierOperation,
) : AbstractValueSource() {

    // Without an operand title, prefix operators show their symbol alone and the rest show nothing.
    override fun getTitle(): String? {
        val op = operand
        return when (operation.type) {
            ModifierType.NEGATE -> op?.getTitle()?.let { "-$it" }
            ModifierType.PERCENT -> op?.getTitle()?.let { "$it%" }
            ModifierType.FACTORIAL -> op?.getTitle()?.let { "$it!" }
            ModifierType.RECIPROCAL -> op?.getTitle()?.let { "1/($it)" }
            // RAND and every function name after it always appear, followed by an empty suffix
            // when the operand or its title is null.
            ModifierType.RAND -> "rand${op?.getTitle() ?: ""}"
            ModifierType.LOG10 -> "log10 ${op?.getTitle() ?: ""}"
            ModifierType.LOG2 -> "log2${op?.getTitle() ?: ""}"
            // LN alone adds a trailing space after the operand title and shows "ln " when there is
            // none.
            ModifierType.LN -> op?.getTitle()?.let { "ln $it " } ?: "ln "
            ModifierType.TEN_POWER_X -> "10^${op?.getTitle() ?: ""}"
            ModifierType.TWO_POWER_X -> "2^${op?.getTitle() ?: ""}"
            ModifierType.E_POWER_X -> "e^${op?.getTitle() ?: ""}"
            ModifierType.SIN -> "sin${op?.getTitle() ?: ""}"
            ModifierType.COS -> "cos${op?.getTitle() ?: ""}"
            ModifierType.TAN -> "tan${op?.getTitle() ?: ""}"
            ModifierType.SINH -> "sinh${op?.getTitle() ?: ""}"
            ModifierType.COSH -> "cosh${op?.getTitle() ?: ""}"
            ModifierType.TANH -> "tanh${op?.getTitle() ?: ""}"
            ModifierType.ASIN -> "sin-1${op?.getTitle() ?: ""}"
            ModifierType.ACOS -> "cos-1${op?.getTitle() ?: ""}"
            ModifierType.ATAN -> "tan-1${op?.getTitle() ?: ""}"
            ModifierType.ASINH -> "sinh-1${op?.getTitle() ?: ""}"
            ModifierType.ACOSH -> "cosh-1${op?.getTitle() ?: ""}"
            ModifierType.ATANH -> "tanh-1${op?.getTitle() ?: ""}"
        }
    }

    override fun getValue(angleType: Int?): Double? {
        val op = operand
        val type = operation.type

        // Angle type 0 means degrees, which are converted to radians
        fun getRad(value: Double): Double {
            return if (angleType == 0) value * PI / 180.0 else value
        }

        // The inverse functions give an angle, which is turned back into degrees for type 0
        fun getDeg(value: Double): Double = if (angleType == 0) value * 180.0 / PI else value

        // Passing the same angle type down means nested operands read degrees or radians the same
        // way as this one.
        return op?.getValue(angleType)?.let { value ->
            when (type) {
                ModifierType.NEGATE -> -1.0 * value
                ModifierType.PERCENT -> 0.01 * value
                ModifierType.FACTORIAL -> {
                    // Whole values use a running product, so 5 gives 5·4·3·2·1 = 120 and 0 gives
                    // 1. Non-whole values use the gamma function, x! = Γ(x + 1).
                    if (value % 1.0 == 0.0) {
                        var i = value.toInt()
                        // Negative whole values give NaN, and the loop never runs for them because
                        // i is not positive.
                        var total = if (value < 0.0) Double.NaN else 1.0
                        // The loop stops as soon as the product overflows to infinity, so 200
                        // yields Infinity without running all 200 steps.
                        while (i > 0 && total.isFinite()) {
                            total *= i
                            --i
                        }
                        total
                    } else {
                        DurationConverter.gamma(value + 1.0)
                    }
                }
                ModifierType.RECIPROCAL -> 1.0 / value
                // The operand value is passed to sampleUpTo on the shared RandomSource.generator.
                ModifierType.RAND -> RandomSource.generator.sampleUpTo(value)
                ModifierType.LOG10 -> log10(value)
                // Base-2 logarithm by change of base, dividing the natural log by
                // MathConstants.LN_2.
                ModifierType.LOG2 -> ln(value) / MathConstants.LN_2
                ModifierType.LN -> ln(value)
                ModifierType.TEN_POWER_X -> 10.0.pow(value)
                ModifierType.TWO_POWER_X -> 2.0.pow(value)
                ModifierType.E_POWER_X -> exp(1.0).pow(value)
                ModifierType.SIN -> sin(getRad(value))
                ModifierType.COS -> cos(getRad(value))
                ModifierType.TAN -> tan(getRad(value))
                ModifierType.SINH -> sinh(getRad(value))
                ModifierType.COSH -> cosh(getRad(value))
                ModifierType.TANH -> tanh(getRad(value))
                ModifierType.ASIN -> getDeg(asin(value))
                ModifierType.ACOS -> getDeg(acos(value))
                ModifierType.ATAN -> getDeg(atan(value))
                ModifierType.ASINH -> getDeg(asinh(value))
                // Inputs below 1 lie outside the acosh domain and give NaN. Above
                // MathConstants.LARGE the result is ln(r) plus MathConstants.LN_2, and just above
                // 1 a series in sqrt(r - 1) is used instead.
                ModifierType.ACOSH -> {
                    val r = value
                    getDeg(when {
                        r < 1.0 -> Double.NaN
                        r > MathConstants.LARGE -> ln(r) + MathConstants.LN_2
                        else -> {
                            val rem = r - 1.0
                            if (rem >= MathConstants.THRESHOLD) {
                                // Closed form acosh r = ln(r + sqrt(r² - 1)); r = 2 gives ln(2 +
                                // 1.732), about 1.317, before any degree conversion.
                                ln(sqrt(r * r - 1.0) + r)
                            } else {
                                // Series expansion near 1
                                val t = sqrt(rem)
                                var poly = t
                                // Below MathConstants.SMALL the cubic term is dropped, and t alone
                                // is scaled by sqrt(2).
                                if (t >= MathConstants.SMALL) {
                                    poly = t - t * t * t / 12.0
                                }
                                poly * sqrt(2.0)
                            }
                        }
                    })
                }
                // Away from 0 this uses atanh r = ln((1 + r)/(1 - r)) / 2, so r = 0.5 gives ln 3 /
                // 2, about 0.549. Closer to 0 than MathConstants.THRESHOLD it uses r + r³/3, and
                // below MathConstants.SMALL it returns r itself.
                ModifierType.ATANH -> {
                    val r = value
                    getDeg(if (abs(r) < MathConstants.THRESHOLD) {
                        // Series expansion near 0
                        if (abs(r) > MathConstants.SMALL) r + (r * r * r) / 3.0 else r
                    } else {
                        ln((1.0 + r) / (1.0 - r)) / 2
                    })
                }
            }
        } ?: if (type == ModifierType.RAND) RandomSource.generator.sampleScaled(1.0) else null
    }

    override fun supportsKey(key: ActionSheet): Boolean {
        return if (isAngular) {
            operand?.supportsKey(key) ?: false
        } else {
            false
        }
    }

    override fun isEnabled(): Boolean {
        return if (isAngular) {
            operand?.isEnabled() ?: false
        } else {
            true
        }
    }

    /**
     * A null operand, or a HistoryGate operand that is visible, counts as visible. A hidden
     * HistoryGate operand hides this expression, and any other operand passes on its own
     * visibility.
     */
    override fun isVisible(): Boolean {
        val op = operand
        val gate = op as? HistoryGate
        return if (op != null && (gate == null || !gate.isVisible())) {
            gate == null && op.isVisible()
        } else {
            true
        }
    }

    /**
     * Taken from the operation type, and it decides whether supportsKey and isEnabled reach the
     * operand.
     */
    val isAngular: Boolean
        get() = operation.type.isAngular
}
