/*
 * Starts the app as the launcher would and checks three things in turn: the activity is
 * MainActivity, the nav host's primary fragment is BasicFragment, and the seven key is labelled 7.
 */
package com.garlano.calculator_kotlin

import com.garlano.calculator_kotlin.view.activities.MainActivity
import com.garlano.calculator_kotlin.view.fragments.BasicFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsFromTheLauncherOnTheBasicKeypad() {
        val runner = AppRunner()
        val activity = runner.start()
        assertTrue(activity is MainActivity)
        // The !! fails the test at once if the activity has no nav_host_fragment.
        val host = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is BasicFragment)
        assertEquals("7", (runner.find("seven_key") as android.widget.Button).text.toString())
    }
}
