package p.haeg.mediation

import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject

/** Reads ad data as JSON: every text value in it, or an ad object turned into JSON. */
object JsonUrlExtractor {

    /** All string values of the JSON, nested objects and arrays included, in document order. */
    @JvmStatic
    fun extract(json: JSONObject?): List<String> {
        val values = ArrayList<String>()
        fun walk(value: Any?) {
            when (value) {
                is String -> values.add(value)
                is JSONObject -> value.keys().forEach { walk(value.opt(it)) }
                is JSONArray -> for (i in 0 until value.length()) walk(value.opt(i))
            }
        }
        walk(json)
        return values
    }

    /** The object's fields as JSON (Gson), leaving out what the strategy skips; null on failure. */
    @JvmStatic
    fun toJson(obj: Any?, strategy: ExclusionStrategy): JSONObject? = try {
        obj?.let { JSONObject(GsonBuilder().setExclusionStrategies(strategy).create().toJson(it)) }
    } catch (e: Exception) {
        Logger.logException(e)
        null
    }
}
