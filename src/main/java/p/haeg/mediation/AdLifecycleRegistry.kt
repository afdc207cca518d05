/*
 * Keeps a process-wide map from weakly referenced ad objects to the lifecycle observers watching
 * them, so other code can ask whether an ad's owner is visible and can stop or release that ad's
 * observer. Observers come in through register and leave through unregister, stopObserving or
 * releaseObserver. Lookups by ad scan the keys and compare each referent by identity.
 */
package p.haeg.mediation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.mibefen.sdk.engine.lifecycle.AdLifecycleObserver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object AdLifecycleRegistry {

    /**
     * Keys are the observers' own WeakReference instances, so two references to one ad count as
     * different keys; that is why lookups by ad scan the key set.
     */
    private val adLifecycleObserverMap = ConcurrentHashMap<WeakReference<Any>, AdLifecycleObserver>()

    fun register(adLifecycleObserver: AdLifecycleObserver) {
        val ad = adLifecycleObserver.adReference ?: return
        adLifecycleObserverMap[ad] = adLifecycleObserver
    }


    fun unregister(adLifecycleObserver: AdLifecycleObserver) {
        val ad = adLifecycleObserver.adReference ?: return
        adLifecycleObserverMap.remove(ad)
    }

    fun isAdResumed(ad: Any?): Boolean {
        if (ad == null) return false
        // If several keys point at the same ad, only the first one found is consulted.
        val key = adLifecycleObserverMap.keys.firstOrNull { it.get() === ad } ?: return false
        val adObserver = adLifecycleObserverMap[key] ?: return false
        val adOwner = adObserver.lifecycleReference?.get() as Lifecycle? ?: return false
        // Only STARTED or RESUMED count as resumed, so a CREATED or DESTROYED owner gives false.
        return (adOwner as LifecycleRegistry).currentState.let {
            it == Lifecycle.State.STARTED || it == Lifecycle.State.RESUMED
        }
    }

    fun stopObserving(ad: Any?) {
        if (ad == null) return
        // Matches are collected first and removed afterwards, so every observer for the ad is
        // stopped and dropped, not just the first.
        val keysToRemove = mutableListOf<WeakReference<Any>>()
        adLifecycleObserverMap.keys.forEach {
            if (it.get() === ad) {
                keysToRemove.add(it)
                adLifecycleObserverMap[it]?.stopObserving()
            }
        }
        keysToRemove.forEach {
            adLifecycleObserverMap.remove(it)
        }
    }

    /**
     * Unlike stopObserving, only the first matching observer is released and removed.
     */
    fun releaseObserver(ad: Any) {
        adLifecycleObserverMap.keys.firstOrNull {
            it.get() === ad
        }?.also {
            adLifecycleObserverMap[it]?.release()
            adLifecycleObserverMap.remove(it)
        }
    }
}
