package com.mibefen.sdk.engine.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Watches the lifecycle an ad is shown in, so the SDK can tell whether the ad is on screen; it
 * stops by itself when that lifecycle is destroyed.
 */
class AdLifecycleObserver(ad: Any, lifecycle: Lifecycle) : DefaultLifecycleObserver {
    var adReference: WeakReference<Any>? = WeakReference(ad)
        private set
    var lifecycleReference: WeakReference<Lifecycle>? = WeakReference(lifecycle)
        private set

    init {
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopObserving()
    }

    fun stopObserving() {
        lifecycleReference?.get()?.removeObserver(this)
    }

    fun release() {
        stopObserving()
        adReference = null
        lifecycleReference = null
    }
}
