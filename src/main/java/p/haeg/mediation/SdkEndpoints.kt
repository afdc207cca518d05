package p.haeg.mediation

/**
 * The addresses of the SDK's servers. Each is a setting: a system property, with the address the
 * SDK was built with as its default, so a run or test can point the SDK at a server on this
 * machine (see stubs/sdkserver).
 * - mibefen.blocklist.url: the block list's base ("<base><siteId>/config.json");
 * - mibefen.api.scheme and mibefen.api.url: scheme and "//host/path/" of the config, report,
 *   event and debug endpoints, used while the block list names no "apiUrl" of its own.
 */
object SdkEndpoints {
    @JvmStatic
    fun blocklistUrl(siteId: String): String =
        System.getProperty("mibefen.blocklist.url", "https://cdn.blocklist.example/") + siteId + "/config.json"

    /** The scheme, the block list's "apiUrl" (codedApiUrl by default) and the endpoint's name. */
    @JvmStatic
    fun apiUrl(codedApiUrl: String, endpointKey: String, codedEndpoint: String): String {
        val holder = ConfigManager.blockListHolder
        return System.getProperty("mibefen.api.scheme", "https:") +
            holder.getString("apiUrl", System.getProperty("mibefen.api.url", codedApiUrl)) +
            holder.getString(endpointKey, codedEndpoint)
    }
}
