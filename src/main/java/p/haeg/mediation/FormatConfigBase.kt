package p.haeg.mediation

import com.google.gson.Gson
import org.json.JSONObject

/**
 * A network's config for one format: json is the format's section of the network's SDK config
 * (empty when absent); subclasses read their parts of it in parseConfig, which runs once when the
 * config is built.
 */
abstract class FormatConfigBase(config: JSONObject?, format: String) : BaseConfig(config, format), SectionAdConfigItem {
    @JvmField
    val gson: Gson = Gson()

    @JvmField
    var json: JSONObject = config?.optJSONObject(format) ?: JSONObject()

    init {
        @Suppress("LeakingThis")
        parseConfig()
    }

    open fun parseConfig() {}
}
