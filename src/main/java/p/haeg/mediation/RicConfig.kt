/*
 * Reads three integer settings from the ric object under the given format key; each is 0 when the
 * format, the ric object or the key is absent.
 */
package p.haeg.mediation

import org.json.JSONObject

class RicConfig(obj: JSONObject?, adFormat: String) : RiMetaProvider {
    private var ricObject: JSONObject? = null

    init {
        this.ricObject = obj?.optJSONObject(adFormat)?.optJSONObject("ric")
    }

    override fun getPreRiMd(): Int {
        return ricObject?.optInt("pre_ri_md") ?: 0
    }

    override fun getLoadMd(): Int {
        return ricObject?.optInt("l_md") ?: 0
    }

    override fun getRiMd(): Int {
        return ricObject?.optInt("ri_md") ?: 0
    }

}
