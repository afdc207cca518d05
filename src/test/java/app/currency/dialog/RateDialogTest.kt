/*
 * Drives the rating dialog in two ways: through the main screen, where preset session and
 * operation counts make a calculation open it, and shown directly on a bare host activity. Each
 * case taps stars and the send button. It then checks the activity the dialog starts and that the
 * shown flag is stored in preferences. The dialog reacts to work finished off the main thread, so
 * every step waits through settle, which sleeps and drains the main looper until its condition
 * holds.
 */
package app.currency.dialog

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.calc.Operator
import app.calculator.viewmodel.CalculatorViewModel.Companion.handleInput
import app.screens.HiltHostActivity
import com.garlano.calculator_kotlin.view.activities.MainActivity
import keys.EqualsKey
import keys.ExponentDigitKey
import keys.OperatorKey
import org.junit.Assert.assertNull
import viewmodels.CalculatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    /**
     * Polls up to 50 times, 20 ms apart, so for about one second at most. If the condition never
     * holds it returns quietly, and the next assertion reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        for (i in 0 until 50) {
            // The answer is recorded on the IO dispatcher before the dialog reacts.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
        }
    }

    /**
     * Registers an activity of another package for this intent, so the intent resolves and the
     * shadow activity records the dialog's start of it.
     */
    private fun opensWith(activity: android.app.Activity, intent: Intent) = shadowOf(activity.packageManager).addResolveInfoForIntent(
        intent, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other"; name = "Other" } }
    )

    @Test
    fun fifteenthCalculationOfTheSecondSessionShowsTheRaterAndFiveStarsOpenTheStore() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = activity.repository.localSource().preferenceStore
        // Starts from the second session with 13 operations done and the rater not yet shown;
        // commit writes synchronously, so the values are in place before the first calculation.
        store.prefs.edit().putLong(store.numSessionsKey, 2L).putInt(store.operationCountKey, 13).putBoolean(store.raterShownKey, false).commit()
        val vm = ViewModelProvider(activity)[CalculatorViewModel::class.java]
        fun calculate() = listOf(ExponentDigitKey(2), OperatorKey(Operator.PLUS), ExponentDigitKey(2), EqualsKey()).forEach { handleInput(vm, it) }
        fun rater() = activity.supportFragmentManager.findFragmentByTag("rater") as ActionMenuDialog?

        calculate()
        // One calculation takes the count from 13 to 14, which opens no dialog; the second reaches
        // 15 and the rater appears.
        settle { store.prefs.getInt(store.operationCountKey, 0) == 14 }
        assertNull(rater())
        calculate()
        settle { rater()?.isResumed == true }

        val storePage = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mycalc.calculator.for.free"))
        opensWith(activity, storePage)
        // Five stars followed by send are expected to open the store page rather than the feedback
        // form.
        rater()!!.binding.star5.performClick()
        rater()!!.binding.sendButton.performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(storePage.action to storePage.data, started.action to started.data)
        assertTrue(store.prefs.getBoolean(store.raterShownKey, false))
    }

    @Test
    fun oneStarAsksForFeedbackThenSendsItByEmailWithTheDeviceName() {
        val activity = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
        val dialog = ActionMenuDialog()
        dialog.show(activity.supportFragmentManager, "rater")
        settle { dialog.isResumed }
        opensWith(activity, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))

        dialog.binding.star1.performClick()
        dialog.binding.sendButton.performClick()
        settle { dialog.binding.improveTextAreaTil.visibility == android.view.View.VISIBLE }
        dialog.binding.improveTextArea.setText("Bigger keys")
        dialog.binding.sendButton.performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }

        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains(Build.VERSION.RELEASE) && body.contains("Bigger keys") && body.contains(Build.DEVICE))
        val store = activity.let { app.prefs.PreferenceStore.factory.getInstance(it) }
        assertTrue(store.prefs.getBoolean(store.raterShownKey, false))
    }
}
