/*
 * Robolectric tests of both directions of the tax view model. With the default operation, tax is
 * added to a net amount; with SUBTRACT, it is taken out of a gross amount. Inputs are set as
 * fields, and updateResults publishes to LiveData.
 */
package app.calculator

import analytics.AnalyticsLogger
import remoteconfig.RemoteConfig
import rules.InterstitialTrigger
import app.settings.AppSettings
import app.units.OperatorType
import app.units.TaxCalculatorDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaxCalculatorViewModelTest {
    private val vm = TaxCalculatorViewModel(
        TaxCalculatorDataSource(), AnalyticsLogger(RuntimeEnvironment.getApplication()), AppSettings(), InterstitialTrigger(RemoteConfig.create()) {}
    )

    @Test
    fun addsTaxOnTopOfNet() {
        vm.amount = 100.0
        vm.taxRatePercent = 20.0
        vm.updateResults()
        assertEquals(20.0, vm.taxAmount.value!!, 1e-9)
        // 100 at 20% gives 20 tax and 120 gross.
        assertEquals(120.0, vm.grossAmount.value!!, 1e-9)
    }

    @Test
    fun extractsTaxFromGross() {
        vm.amount = 120.0
        vm.taxRatePercent = 20.0
        vm.operation = OperatorType.SUBTRACT
        vm.updateResults()
        assertEquals(100.0, vm.netAmount.value!!, 1e-9)
        // Gross 120 at 20% is 120 / 1.2 = 100 net and 20 tax, not 120 × 0.8 = 96.
        assertEquals(20.0, vm.taxAmount.value!!, 1e-9)
    }
}
