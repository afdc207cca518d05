package adaction

import rules.TriggerEvent

/** A request to show an interstitial, with the event that met the rules. */
data class AdAction(val trigger: TriggerEvent)
