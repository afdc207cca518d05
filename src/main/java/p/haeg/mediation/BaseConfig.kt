package p.haeg.mediation

import org.json.JSONObject

/** A section of the SDK config: the JSON it is read from and the key of the section. */
abstract class BaseConfig(json: JSONObject?, key: String?)
