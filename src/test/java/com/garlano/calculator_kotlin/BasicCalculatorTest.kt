/*
 * Runs the full app through AppRunner, tapping keypad keys by id name and reading the display
 * after each sequence. One case also checks the stored history; the other checks that an error
 * toast appears once.
 */
package com.garlano.calculator_kotlin

import android.widget.TextView
import com.garlano.calculator_kotlin.view.activities.MainActivity
import operation.OperationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BasicCalculatorTest {
    private val runner = AppRunner()

    private fun press(vararg keys: String) {
        // Each tap is followed by settle, so the press's work has run before the next key.
        keys.forEach { runner.step(listOf("tap", it)); runner.settle() }
    }

    private fun display() = (runner.find("result_text") as TextView).text.toString()

    @Test
    fun keypadComputesWithPrecedenceAndStoresTheCalculation() {
        val activity = runner.start() as MainActivity
        press("one_key", "two_key", "plus_key", "three_key", "multiply_key", "four_key", "equal_key")
        // With precedence, 3 × 4 comes first, so 12 + 12 gives 24.
        assertEquals("24", display())
        press("clear_key", "seven_key", "divide_key", "two_key", "equal_key")
        assertEquals("3.5", display())

        val history = activity.repository.localSource().historyDao.query(OperationType.CALCULATION)
        // History comes back newest first.
        assertEquals(listOf("3.5", "24"), history.map { it.resultText })
    }

    @Test
    fun afterReturningFromHistoryAnInputErrorIsShownOnce() {
        runner.start()
        press("history_button")
        runner.step(listOf("back")); runner.settle()
        press("two_key", "plus_key", "equal_key")
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
