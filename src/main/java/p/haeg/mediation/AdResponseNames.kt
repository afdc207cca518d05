package p.haeg.mediation

import org.json.JSONObject

/*
 * What Unity's ad response reader (AdResponse) calls on its content and on org.json.
 */

/** Runs the block; a throw is logged and gives a failed result. */
inline fun <R> runSafe(block: () -> R): Result<R> = runCatching(block).onFailure { logError(it) }

/** The landing page of an app store id (the store page; null without an id). */
fun resolveAppStoreId(appStoreId: String?): String? = AppStoreIdHelper.getStoreId(appStoreId)

/** The value under the key, or null for no object or no such key. */
fun JSONObject?.optValue(key: String): Any? = this?.opt(key)

/** The object under the key here or, failing that, in the nested objects, depth first; null if none. */
fun JSONObject?.findJsonObject(key: String): JSONObject? {
    if (this == null) return null
    optJSONObject(key)?.let { return it }
    for (name in keys()) {
        optJSONObject(name).findJsonObject(key)?.let { return it }
    }
    return null
}
