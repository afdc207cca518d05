/*
 * Holds the shared block list, SDK and ad config instances and starts their loading. initialize
 * loads the SDK config on the service dispatcher in the shared scope, then synchronizes all
 * configs once that job ends.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Provides access to the block list, SDK and ad configurations.
 */
internal object ConfigManager {
    /**
     * Block list configuration
     */
    val blockListHolder = ConfigHolder(BlockListConfig())
    /**
     * The holder's config seen as its concrete type.
     */
    val blockListConfig: BlockListConfig = blockListHolder.config as BlockListConfig

    /**
     * SDK configuration
     */
    val sdkHolder = ConfigHolder(SdkConfigStorage())
    val sdkConfig: SdkConfigStorage = sdkHolder.config as SdkConfigStorage

    /**
     * Ad configuration store
     */
    private val adConfigStore = AdConfigStore()
    fun getConfigStore(): AdConfigStore = adConfigStore

    /**
     * Loads the SDK configuration, then synchronizes all configurations
     */
    fun initialize(
        serviceCoroutineDispatcher: CoroutineDispatcher,
        callbackCoroutineDispatcher: CoroutineDispatcher,
        ahCallback: AhCallback
    ) {
        val loadSdkConfigurationJob =
            ContextHolder.sharedScope()
                .launch(serviceCoroutineDispatcher) { sdkConfig.loadFromString(null) }

        // Runs when the job completes for any reason, including failure or cancellation, so
        // synchronization starts even if the SDK config did not load.
        loadSdkConfigurationJob.invokeOnCompletion {
            synchronizeConfigCoroutines(
                serviceCoroutineDispatcher,
                callbackCoroutineDispatcher,
                ahCallback,
                blockListConfig,
                sdkConfig
            )
        }
    }
}
