package com.mibefen.sdk.engine

import android.app.Application
import android.content.Context
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.listeners.AHInitializationListener
import p.haeg.mediation.AdSdkConfigHolder

/** The SDK's entry point: the app starts it once with its configuration. */
object MibeFen {

    /**
     * Keeps the context and configuration and reports
     * the outcome to listener.
     */
    @JvmStatic
    fun initialize(application: Application, configuration: AHSdkConfiguration, listener: AHInitializationListener?) {
        AdSdkConfigHolder.init(application, configuration)
        listener?.onInitialized(true, null)
    }

    @JvmStatic
    fun getContext(): Context? = AdSdkConfigHolder.getContext()
}
