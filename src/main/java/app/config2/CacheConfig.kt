package app.config2

class CacheConfig {
    companion object {
        /**
         * Delay before destroying services, in milliseconds.
         */
        @JvmStatic
        val DESTROY_DELAY_MS = 30000L
    }
}
