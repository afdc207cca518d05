package p.haeg.mediation

/**
 * A resolved ad handler as Meson's interstitial verifier and Yandex's banner verifier hold it:
 * its controller and its ad object. BaseAdHandler is the one in the build.
 */
interface AdHandler {
    fun getAdController(): AdController?

    fun getAdData(): Any?
}
