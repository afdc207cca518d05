/*
 * Checks the length converter screen. Units are chosen through the two popup lists, and the typed
 * amount converts as it changes. After a detail button the same amount reads as the opposite
 * conversion, and a lone decimal point reads as zero.
 */
package app.screens

import androidx.core.os.bundleOf
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitConverterScreenTest {
    @Test
    fun oneKilometerIsAThousandMeters() {
        val fragment = UnitConverterCalculationFragment().apply { arguments = bundleOf("unit_type" to UnitType.LENGTH) }
        val view = HiltHostActivity.host(fragment).requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        view.findViewById<View>(R.id.unit_from_card).performClick()
        // Rows 3 and 2 of the length list are the units the assertions below name.
        fragment.listPopupWindowFrom.performItemClick(3)
        view.findViewById<View>(R.id.unit_to_card).performClick()
        fragment.listPopupWindowTo.performItemClick(2)
        view.findViewById<EditText>(R.id.unit_input_text).setText("1")
        HiltHostActivity.idle()
        assertEquals("Kilometer (km)", text(R.id.unit_from_text))
        assertEquals("Meter (m)", text(R.id.unit_to_text))
        // The result groups thousands with a space and keeps one decimal.
        assertEquals("1 000.0", text(R.id.unit_result_value))

        view.findViewById<View>(R.id.detail_button1).performClick()
        HiltHostActivity.idle()
        // After the detail button, the amount of 1 reads 0.001, the meter-to-kilometer result.
        assertEquals("0.001", text(R.id.unit_result_value))

        // A lone decimal point is no number yet: it converts as 0.
        view.findViewById<EditText>(R.id.unit_input_text).setText(".")
        HiltHostActivity.idle()
        assertEquals("0.0", text(R.id.unit_result_value))
    }
}
