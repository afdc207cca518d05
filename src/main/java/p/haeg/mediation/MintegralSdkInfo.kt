package p.haeg.mediation

/** The linked Mintegral SDK's version (MintegralAdapter's reading of it; "0" when unknown). */
object MintegralSdkInfo {
    fun getSdkVersion(): String = MintegralAdapter.getSdkVersion()
}
