package p.haeg.mediation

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

    @Volatile
    private var initialized = false

    private val bus by lazy { EventBus(ContextHolder.sharedScope()) }

    fun init(context: Context, configuration: AHSdkConfiguration) {
        this.context = context.applicationContext ?: context
        this.configuration = configuration
        initialized = true
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun getConfiguration(): AHSdkConfiguration? = configuration

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun getEventBus(): EventBus = bus
}
