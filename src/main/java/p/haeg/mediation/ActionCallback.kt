package p.haeg.mediation

/** An action run once something the SDK scheduled has happened. */
fun interface ActionCallback {
    fun invoke()
}
