package p.haeg.mediation

import com.mibefen.sdk.storage.AHStorage
import android.content.Context
import com.mibefen.sdk.configuration.AHSdkConfiguration

/**
 * The SDK's running state: the application context and publisher configuration given to
 * MibeFen.initialize, and the app-wide EventBus.
 */
object AdSdkConfigHolder {
    @Volatile
    private var context: Context? = null

    @Volatile
    private var configuration: AHSdkConfiguration? = null

    /** Set once the server refused this publisher (FAILURE_AND_STOP): the SDK then stands aside. */
    @Volatile
    private var sdkDisabled = false

    private val bus by lazy { EventBus(ContextHolder.sharedScope()) }

    /** True when this start found no SDK config stored by an earlier one. */
    @Volatile
    private var freshInstall = true

    /** Set once the first sync with the server has ended, whatever its outcome. */
    @Volatile
    private var initializationDone = false

    fun init(context: Context, configuration: AHSdkConfiguration) {
        this.context = context.applicationContext ?: context
        this.configuration = configuration
        freshInstall = !AHStorage.getInstance().contains("sdk_last_version")
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean = configuration?.debugConfig?.isDebug ?: false

    @JvmStatic
    fun isFreshInstall(): Boolean = freshInstall

    @JvmStatic
    fun isInitializationDone(): Boolean = initializationDone

    fun setInitializationDone() {
        initializationDone = true
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun getConfiguration(): AHSdkConfiguration? = configuration

    @JvmStatic
    fun isSdkDisabled(): Boolean = sdkDisabled

    fun setSdkDisabled(disabled: Boolean) {
        sdkDisabled = disabled
    }

    @JvmStatic
    fun getEventBus(): EventBus = bus
}
