package appopen

/** When app-open ads show: from the splash and/or on return from background, each after a number of sessions. */
data class AppOpenConfig(
    val splashPageCount: Int,
    val backgroundPageCount: Int,
    val enableShowFromSplash: Boolean,
    val enableShowFromBackground: Boolean,
) {
    companion object {
        @JvmField
        val DEFAULT = AppOpenConfig(
            splashPageCount = 2,
            backgroundPageCount = 2,
            enableShowFromSplash = true,
            enableShowFromBackground = false,
        )
    }
}
