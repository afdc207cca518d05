package p.haeg.mediation

import org.json.JSONObject

/** AdColony's rewarded config: the same sections (web view, creative id, object, poller) as its other formats. */
class AdColonyRewardedConfig(json: JSONObject?) : AdConfigHolder2(json, "rewarded")
