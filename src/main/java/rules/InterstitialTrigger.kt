package rules

import adaction.AdAction
import android.os.SystemClock
import android.util.Log
import com.google.gson.Gson
import configstore.ConfigStore
import remoteconfig.RemoteConfig

/**
 * Counts key presses and operations and asks for an interstitial once the remote
 * [InterstitialRules] are met. A negative count or timer switches that condition off; "and" needs
 * every condition that is on, any other operator one of them. The counts restart after each request.
 */
class InterstitialTrigger(private val remoteConfig: RemoteConfig, private val onAdAction: (AdAction) -> Unit) {

    private var keyPresses = 0
    private var operations = 0
    private var lastRequestAt = SystemClock.elapsedRealtime()

    /** The rules under [RULES_KEY] in the activated remote config, or the defaults. */
    fun rules(): InterstitialRules {
        val json = ConfigStore.getString(remoteConfig.configStore.active, RULES_KEY) ?: return InterstitialRules.DEFAULT
        return runCatching { Gson().fromJson(json, InterstitialRules::class.java) }.getOrNull() ?: InterstitialRules.DEFAULT
    }

    @Synchronized
    fun onEvent(event: TriggerEvent) {
        when (event) {
            TriggerEvent.KEY_PRESS -> keyPresses++
            TriggerEvent.OPERATION_PERFORMED -> operations++
            TriggerEvent.STARTUP -> return
        }
        val rules = rules()
        val conditions = ArrayList<Boolean>()
        if (rules.keyboardInputCount >= 0) conditions.add(keyPresses >= rules.keyboardInputCount)
        if (rules.operationCount >= 0) conditions.add(operations >= rules.operationCount)
        if (rules.timer >= 0) conditions.add(SystemClock.elapsedRealtime() - lastRequestAt >= rules.timer * 1000L)
        if (conditions.isEmpty()) return
        val met = if (rules.operator == "and") conditions.all { it } else conditions.any { it }
        if (!met) return
        Log.d(TAG, "$rules met after $keyPresses key presses and $operations operations")
        keyPresses = 0
        operations = 0
        lastRequestAt = SystemClock.elapsedRealtime()
        onAdAction(AdAction(event))
    }

    companion object {
        private const val TAG = "InterstitialTrigger"
        const val RULES_KEY = "INTERSTITIAL_RULES"
    }
}
