package p.haeg.mediation

import java.util.UUID

/** Request ids for the ads a native verifier reports (MintegralNativeAd): a new one on each call. */
object AdRequestUtils {
    @JvmStatic
    fun getRequestId(): String = UUID.randomUUID().toString()
}
