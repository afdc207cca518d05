package app.consent

import androidx.preference.PreferenceManager
import app.cmp.ConsentChoice
import app.database.SwitchingSupplier
import com.garlano.calculator_kotlin.MyCalculatorApp

/**
 * The consent state handed to an ad SDK at start, before its listener waits for changes: DT Exchange
 * (DEFAULT), Mintegral (HIGH), and the personalised-ads choice (LOW).
 */
enum class StateUpdateAction : () -> Unit {
    DEFAULT {
        override fun invoke() {
            SwitchingSupplier(storedChoice(), 1).invoke()
        }
    },
    HIGH {
        override fun invoke() {
            SdkInitAction(MyCalculatorApp.instance, 2).invoke()
        }
    },
    LOW {
        override fun invoke() {
            ConsentPersonalizedAction(storedChoice().isPersonalized()).invoke()
        }
    };

    protected fun storedChoice() = ConsentChoice(PreferenceManager.getDefaultSharedPreferences(MyCalculatorApp.instance))
}
