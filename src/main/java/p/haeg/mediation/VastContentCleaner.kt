/*
 * Strips each HTMLResource element from the "ge_vast_content" string of a JSONObject and writes
 * the result back into that same object, which is returned; null input returns null.
 */
package p.haeg.mediation

import org.json.JSONObject

object VastContentCleaner {

    fun cleanVastContent(content: JSONObject?): JSONObject? {
        return removeHtmlResources(content)
    }

    fun removeHtmlResources(content: JSONObject?): JSONObject? {
        // The lazy pattern stops at the first closing tag, so text between two resources is kept.
        // Because '.' does not match line breaks, a resource that spans lines is left in place.
        return content?.put(
            "ge_vast_content",
            content.optString("ge_vast_content", "").replace(
                Regex("<HTMLResource>.*?</HTMLResource>")
            ) { matchedResult -> matchedResult.value.replace(matchedResult.value, "") }
        )
    }
}
