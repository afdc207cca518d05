package app.currency.dialog

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Looper
import app.screens.HiltHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val activity = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()

    private fun settle(done: () -> Boolean) {
        for (i in 0 until 50) {
            // The answer is recorded on the IO dispatcher before the dialog reacts.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
        }
    }

    @Test
    fun oneStarAsksForFeedbackThenSendsItByEmailWithTheDeviceName() {
        val dialog = ActionMenuDialog()
        dialog.show(activity.supportFragmentManager, "rater")
        settle { dialog.isResumed }
        // A mail app to take the feedback.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } }
        )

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
