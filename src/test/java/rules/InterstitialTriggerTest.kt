package rules

import adaction.AdAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remoteconfig.RemoteConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InterstitialTriggerTest {
    private fun triggerWith(rules: String, actions: MutableList<AdAction>): InterstitialTrigger {
        val file = File.createTempFile("remote-config", ".json")
        file.writeText("{\"INTERSTITIAL_RULES\": $rules}")
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        val config = RemoteConfig.create()
        config.fetchAndActivate()
        return InterstitialTrigger(config) { actions.add(it) }
    }

    @Test
    fun asksForAnInterstitialAtTheRemoteOperationCount() {
        val actions = ArrayList<AdAction>()
        val trigger = triggerWith("{\"operation_count\": 3}", actions)
        repeat(2) { trigger.onEvent(TriggerEvent.OPERATION_PERFORMED) }
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(0, actions.size)
        trigger.onEvent(TriggerEvent.OPERATION_PERFORMED)
        assertEquals(listOf(AdAction(TriggerEvent.OPERATION_PERFORMED)), actions)
        // the counts start again after a request
        repeat(2) { trigger.onEvent(TriggerEvent.OPERATION_PERFORMED) }
        assertEquals(1, actions.size)
    }

    @Test
    fun andNeedsEveryConditionThatIsOn() {
        val actions = ArrayList<AdAction>()
        val trigger = triggerWith("{\"operation_count\": 1, \"keyboard_input_count\": 2, \"operator\": \"and\"}", actions)
        trigger.onEvent(TriggerEvent.OPERATION_PERFORMED)
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(0, actions.size)
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(1, actions.size)
    }
}
