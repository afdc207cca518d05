/*
 * Checks the VAT screen in both directions. Adding 20% to a net 100 gives tax 20 and gross 120.
 * After the extract button, a gross 120 splits back into the same three figures.
 */
package app.screens

import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VatScreenTest {
    @Test
    fun addsAndExtractsVat() {
        val view = HiltHostActivity.host(CalculatorVATFragment()).requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        view.findViewById<EditText>(R.id.vat_amount_input).setText("100")
        view.findViewById<EditText>(R.id.vat_rate_input).setText("20")
        HiltHostActivity.idle()
        assertEquals(listOf("100.0", "20.0", "120.0"), listOf(text(R.id.vat_net_text), text(R.id.vat_tax_text), text(R.id.vat_gross_text)))

        // The button is clicked before the new amount is typed, so the 120 is read as the gross
        // amount, not the net.
        view.findViewById<TextView>(R.id.vat_extract_button).performClick()
        view.findViewById<EditText>(R.id.vat_amount_input).setText("120")
        HiltHostActivity.idle()
        assertEquals(listOf("100.0", "20.0", "120.0"), listOf(text(R.id.vat_net_text), text(R.id.vat_tax_text), text(R.id.vat_gross_text)))
    }
}
