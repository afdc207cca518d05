/*
 * Covers the currency screen in two cases. One serves rates from a local test server named by a
 * system property and checks a conversion. The other reopens the first-currency picker after the
 * activity is recreated and checks that a pick still reaches the view model and closes the picker.
 */
package app.screens

import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.theme.CurrencyRegistry
import com.garlano.calculator_kotlin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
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
            // The property points the rate fetch at the local server; the finally block clears it
            // and stops the server so no other test sees either.
            System.setProperty("rates.base.url", server.baseUrl())
            val fragment = HiltHostActivity.host(CurrencyFragment())
            val deadline = System.currentTimeMillis() + 10_000
            // Rates arrive off the main thread, so the loop sleeps and drains the looper until
            // they are in or ten seconds pass.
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

    @Test
    fun aPickerRestoredAfterARotationTakesThePick() {
        val controller = Robolectric.buildActivity(HiltHostActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, CurrencyFragment(), "currency").commitNow()
        HiltHostActivity.idle()
        fun screen() = controller.get().supportFragmentManager.findFragmentByTag("currency") as CurrencyFragment
        screen().binding.includedTop.root.performClick()
        HiltHostActivity.idle()
        // Recreation restores the picker from saved state into a new fragment instance, so
        // screen() looks the screen up by tag again instead of keeping the old one.
        controller.recreate()
        HiltHostActivity.idle()
        val picker = screen().childFragmentManager.findFragmentByTag("first_currency_dialog") as DialogFragment
        val list = picker.requireDialog().findViewById<RecyclerView>(R.id.list_view)
        // The list is measured and laid out by hand so that it creates view holders; without a
        // layout the lookup by adapter position finds none.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val usd = CurrencyRegistry.currencies.values.indexOfFirst { it.code == "USD" }
        list.findViewHolderForAdapterPosition(usd)!!.itemView.findViewById<View>(R.id.adInMenu_constraintLayout).performClick()
        HiltHostActivity.idle()
        assertEquals("USD", screen().viewModel.fromCurrency.value)
        assertTrue(!picker.isAdded)
    }
}
