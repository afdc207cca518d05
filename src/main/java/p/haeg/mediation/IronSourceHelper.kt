package p.haeg.mediation

/**
 * Keeps the ironSource mediation's object in which the providers look for the adapter of the
 * network that served an ad (the first ironSource ad object handed to [setAdapterObject]).
 */
class IronSourceHelper private constructor() {
    @Volatile
    private var adapterObject: Any? = null

    fun getAdapterObject(): Any? = adapterObject

    fun setAdapterObject(adapterObject: Any?) {
        if (this.adapterObject == null) this.adapterObject = adapterObject
    }

    companion object {
        private val instance = IronSourceHelper()

        @JvmStatic
        fun getInstance(): IronSourceHelper = instance
    }
}
