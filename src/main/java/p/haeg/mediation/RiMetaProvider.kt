package p.haeg.mediation

/** Max search depths for the reward-interceptor lookups of an ad format. */
interface RiMetaProvider {
    fun getPreRiMd(): Int
    fun getLoadMd(): Int
    fun getRiMd(): Int
}
