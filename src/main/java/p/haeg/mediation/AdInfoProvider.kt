package p.haeg.mediation

/**
 * The myTarget session's own names for its steps (MyTargetAdWrapper maps AdWrapper2's members onto
 * them): reread the config, the ad's size and key, its metadata, and clearing the ad's state.
 */
internal interface AdInfoProvider {
    fun reloadAd()

    fun getAdSize(): AdSize2

    fun getAdKey(mediationAdObject: Any?): String

    fun getAdMetaData(): Any?

    /** Clears what the session read about the ad; the session's own state is cleared by release. */
    fun clearAd() {}
}
