package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * The ironSource ad being served (the mediation's current ad object), held weakly; the Moloco
 * interstitial provider reads the bidding ad's server data from it under ironSource.
 */
class IronSourceAdHolder private constructor() {

    private var currentAd: WeakReference<Any>? = null

    fun getCurrentAd(): Any? = currentAd?.get()

    fun setCurrentAd(ad: Any?) {
        currentAd = ad?.let { WeakReference(it) }
    }

    companion object {
        private val INSTANCE = IronSourceAdHolder()

        @JvmStatic
        fun getInstance(): IronSourceAdHolder = INSTANCE
    }
}
