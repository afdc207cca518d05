package utils

/** The time limit of fullscreen ads, as the SDK's time limit (InterstitialLoader) applies it. */
object BlockTimeUtils {

    /**
     * The seconds after which a shown fullscreen ad is force-closed: the publisher's limit, raised
     * to the block list's minimum; null when the publisher set no limit (nothing is force-closed).
     */
    @JvmStatic
    fun resolveBlockTime(publisherLimitSeconds: Long?, minimumSeconds: Long): Long? =
        publisherLimitSeconds?.takeIf { it > 0L }?.let { maxOf(it, minimumSeconds) }
}
