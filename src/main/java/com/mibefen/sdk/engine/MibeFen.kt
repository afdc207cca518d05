package com.mibefen.sdk.engine

import android.app.Application
import android.content.Context
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.listeners.AHInitializationListener
import kotlinx.coroutines.Dispatchers
import p.haeg.mediation.AdSdkConfigHolder
import p.haeg.mediation.AhCallback
import p.haeg.mediation.ConfigManager
import p.haeg.mediation.EndPointResult
import java.util.concurrent.atomic.AtomicBoolean

/** The SDK's entry point: the app starts it once with its configuration. */
object MibeFen {

    /**
     * Keeps the context and configuration, loads the cached configs and starts syncing them with
     * the server. The listener hears the first sync's outcome: only FAILURE_AND_STOP (the server
     * refused this key) fails, otherwise the SDK runs on what it has.
     */
    @JvmStatic
    fun initialize(application: Application, configuration: AHSdkConfiguration, listener: AHInitializationListener?) {
        AdSdkConfigHolder.init(application, configuration)
        val reported = AtomicBoolean(false)
        ConfigManager.initialize(Dispatchers.IO, Dispatchers.Main, AhCallback { result ->
            AdSdkConfigHolder.setSdkDisabled(result == EndPointResult.FAILURE_AND_STOP)
            if (reported.compareAndSet(false, true)) {
                val success = result != EndPointResult.FAILURE_AND_STOP
                listener?.onInitialized(success, if (success) null else result.name)
            }
        })
    }

    @JvmStatic
    fun getContext(): Context? = AdSdkConfigHolder.getContext()

    /** The mediation the SDK serves as an adapter of; null while it runs beside the app's own ads. */
    private var directMediation: DirectMediation? = null

    @JvmStatic
    fun useAsDirectMediation(): DirectMediation? = directMediation

    class DirectMediation(private val mediationIntegrated: Boolean) {
        fun isMediationIntegrated(): Boolean = mediationIntegrated
    }
}
