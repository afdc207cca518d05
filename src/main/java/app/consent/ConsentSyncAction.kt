package app.consent

import com.garlano.calculator_kotlin.MyCalculatorApp

/**
 * Brings the ad manager in line with the stored consent after the form was dismissed without a
 * change ([kind] and [source] say which caller asked).
 */
class ConsentSyncAction(private val kind: Int, private val source: Int) : () -> Unit {
    override fun invoke() {
        MyCalculatorApp.instance.adManager.onCmpChanged()
    }
}
