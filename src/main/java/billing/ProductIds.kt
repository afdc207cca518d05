package billing

/** Play product ids. */
object ProductIds {
    /** Buying any of these removes the ads. */
    @JvmField
    val skusForAppUnlock: List<String> = listOf("remove_ads")
}
