package app.database

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import app.cmp.ConsentChoice
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

// Each kind selects one of several small suppliers sharing this class.
class SwitchingSupplier(@JvmField val source: Any, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * This constructor uses kind 29, which has no branch of its own and goes to the else branch.
     */
    constructor(f: () -> Any?) : this(f, 29)

    /**
     * Each call recomputes its value. Kinds that stood for library internals (Room, DataStore,
     * serialization, WorkManager) and owner suppliers that no app code constructs are not built.
     */
    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                val consent = source as ConsentChoice
                // Consent is read once, before the SDK is updated, so the flag and the string it
                // gets come from the same state.
                val v = consent.isAdsAllowed()
                val data = consent.tcString()
                if (v) {
                    InneractiveAdManager.setGdprConsent(true)
                    InneractiveAdManager.setGdprConsentString(data)
                } else {
                    // Without consent, any previously set consent string is removed rather than
                    // kept.
                    InneractiveAdManager.clearGdprConsentData()
                }
                return Unit
            }
            5 -> {
                return true
            }
            else -> {
                try {
                    return (source as () -> List<*>?).invoke()
                } catch (e: SSLPeerUnverifiedException) {
                    return emptyList<Any?>()
                }
            }
        }
    }
}
