/*
 * Robolectric test that the basic calculator layout inflates through data binding into its
 * generated class, with the included keypad as a nested binding. A Material Components theme wraps
 * the application context for inflation.
 */
package app.calculator.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.garlano.calculator_kotlin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)
    )

    /**
     * No parent and no attaching, so each binding's root is the layout's own top view.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T = DataBindingUtil.inflate(inflater, layout, null, false)

    @Test
    fun basicKeypadLayoutComesBackBound() {
        val basic: CalculatorWrapperBinding = inflate(R.layout.fragment_basic)
        assertTrue(basic.includedContent is CalculatorContentBinding)
        assertEquals("0", basic.includedContent.zeroKey.text.toString())
        assertSame(basic.includedContent.root, basic.includedContent.keypadLayout)
        // getBinding on the root returns this very binding, so the root view carries it.
        assertSame(basic, DataBindingUtil.getBinding<ViewDataBinding>(basic.root))
    }
}
