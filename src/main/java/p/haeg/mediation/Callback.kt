package p.haeg.mediation

/** Receives an object that a search or a load found. */
fun interface Callback<T> {
    fun invoke(value: T)
}
