/*
 * Returns the application singleton's config each time it is invoked.
 */
package callbacks

import com.garlano.calculator_kotlin.MyCalculatorApp

/** Supplies the application's config. */
object ConfigSupplier : () -> Any? {
    override fun invoke(): Any? = MyCalculatorApp.getInstance().config
}
