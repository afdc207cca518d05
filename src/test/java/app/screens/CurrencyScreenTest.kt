package app.screens

import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ratesserver.RatesServer

@RunWith(RobolectricTestRunner::class)
class CurrencyScreenTest {
    @Test
    fun convertsEuroToDollarWithTheServedRate() {
        val server = RatesServer(0)
        try {
            System.setProperty("rates.base.url", server.baseUrl())
            val fragment = HiltHostActivity.host(CurrencyFragment())
            val deadline = System.currentTimeMillis() + 10_000
            while (fragment.viewModel.exchangeRates.value == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                HiltHostActivity.idle()
            }
            assertEquals(RatesServer.rate("EUR", "USD"), fragment.viewModel.exchangeRates.value!!["USD"]!!, 1e-9)
            fragment.binding.inputField.setText("100")
            HiltHostActivity.idle()
            assertEquals("EUR (€)", fragment.binding.includedTop.valueText.text.toString())
            assertEquals("110.0", fragment.binding.titleText.text.toString())
        } finally {
            System.clearProperty("rates.base.url")
            server.stop()
        }
    }
}
