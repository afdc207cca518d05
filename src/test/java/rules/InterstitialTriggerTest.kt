/*
 * Checks that InterstitialTrigger, in an "and" rule, calls the ad action only once every condition
 * with a count has been met. The rules are written to a temporary remote-config JSON file, and its
 * path is passed through a system property that is cleared afterwards.
 */
package rules

import adaction.AdAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remoteconfig.RemoteConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InterstitialTriggerTest {
    @After
    fun clear() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
    }

    /**
     * Writes the rules under INTERSTITIAL_RULES, points FirebaseRemoteConfig at the file, and
     * fetches and activates before the trigger is built, so the trigger reads these rules.
     */
    private fun triggerWith(rules: String, onAdAction: (AdAction) -> Unit): InterstitialTrigger {
        val file = File.createTempFile("remote-config", ".json")
        file.writeText("{\"INTERSTITIAL_RULES\": $rules}")
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        val config = RemoteConfig.create()
        config.fetchAndActivate()
        return InterstitialTrigger(config, onAdAction)
    }

    @Test
    fun andNeedsEveryConditionThatIsOn() {
        val actions = ArrayList<AdAction>()
        val trigger = triggerWith("{\"operation_count\": 1, \"keyboard_input_count\": 2, \"operator\": \"and\"}") { actions.add(it) }
        // Trace: one operation meets operation_count 1, but one key press of the 2 required does
        // not, so no action yet. The second key press meets both conditions, giving exactly one
        // action.
        trigger.onEvent(TriggerEvent.OPERATION_PERFORMED)
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(0, actions.size)
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(1, actions.size)
    }
}
