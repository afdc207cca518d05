/*
 * Drives the app through AppRunner's text steps on the scientific keypad and checks what the
 * display and result views show. One test instead clicks the fragment's binding directly. Every
 * test first calls openScientific, so each key press runs on the screen as it stands after the
 * rotation step.
 */
package com.garlano.calculator_kotlin

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScientificCalculatorTest {
    private val runner = AppRunner()

    private fun press(vararg keys: String) {
        // Settling after each tap lets the next key act on the state the previous one left.
        keys.forEach { runner.step(listOf("tap", it)); runner.settle() }
    }

    private fun text(id: String) = (runner.find(id) as TextView).text.toString()

    private fun openScientific() {
        runner.start()
        press("scientific_button")
        runner.step(listOf("rotate"))
        runner.settle()
    }

    @Test
    fun sineKeyComputesInDegreesAndKeepsTheSign() {
        openScientific()
        press("sin_key", "three_key", "three_key", "zero_key", "enter_key")
        // sin 330 is −0.5 only in degrees; in radians it would be about −0.988, so this checks the
        // angle mode as well as the sign.
        assertEquals("-0.5", text("result_text"))
    }

    @Test
    fun memoryKeysAddAndRecall() {
        openScientific()
        press("one_key", "memory_add_key", "memory_add_key")
        runner.step(listOf("longpress", "backspace_key"))
        press("memory_recall_key")
        // One added to memory twice gives 1 + 1 = 2; the long press on backspace comes between, so
        // the recalled 2 is what the display must show.
        assertEquals("2", text("display_text"))
    }

    @Test
    fun copiedResultPastesIntoTheFormula() {
        openScientific()
        press("sin_key", "three_key", "zero_key", "enter_key")
        runner.step(listOf("copy", "display_text"))
        runner.step(listOf("longpress", "backspace_key"))
        press("two_key", "plus_key")
        runner.step(listOf("paste", "display_text"))
        press("enter_key")
        // The copied display text must be sin 30 = 0.5, since 2 + 0.5 gives the expected 2.5.
        assertEquals("2.5", text("result_text"))
    }

    @Test
    fun settingsButtonOpensSettings() {
        openScientific()
        val host = (runner.activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The cast fails the test if any fragment other than ScientificFragment is the primary
        // one.
        val fragment = host.childFragmentManager.primaryNavigationFragment as ScientificFragment
        fragment.binding.keypad.settingsButton.performClick()
        runner.settle()
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
    }
}
