package app.consent

import com.garlano.calculator_kotlin.MyCalculatorApp

/** Hands a changed personalised-ads choice ([enable]) on to the ad manager, which requests by it. */
class ConsentPersonalizedAction(private val enable: Boolean) : () -> Unit {
    override fun invoke() {
        MyCalculatorApp.instance.adManager.onCmpChanged()
    }
}
