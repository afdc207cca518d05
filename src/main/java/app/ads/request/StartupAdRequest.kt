package app.ads.request

import adaction.AdAction
import rules.TriggerEvent

/** The interstitial request made once consent is settled at the app's start. */
val StartupAdRequest = AdAction(TriggerEvent.STARTUP)
