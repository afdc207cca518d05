/*
 * Checks UnitConverter on three pairs of unit names read from string resources, where each amount
 * passes through its kind's base unit.
 */
package app.units

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnitConverterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val converter = UnitConverter(app)
    /**
     * The converter takes units by their displayed names, so each id is turned into its string
     * first.
     */
    private fun unit(id: Int) = app.getString(id)

    @Test
    fun convertsThroughTheBaseUnit() {
        assertEquals(1000.0, converter.convert(unit(2132017204), unit(2132017223), 1.0), 1e-9)
        // temperatures carry an offset as well as a factor
        assertEquals(212.0, converter.convert(unit(2132017173), unit(2132017202), 100.0), 1e-9)
        assertEquals(3600.0, converter.convert(unit(2132017330), unit(2132017324), 1.0), 1e-9)
    }
}
