package p.haeg.mediation

/** Small helpers the handlers share: version order, safe blocks, class-name lists. */
object AppStoreIdHelper {

    /**
     * Compares dotted versions part by part as numbers ("2.10" after "2.9"); a missing part counts
     * as 0 and a part that is no number compares by its digits only.
     */
    @JvmStatic
    fun compareVersions(first: String, second: String): Int {
        val a = first.trim().split('.', '-', '_')
        val b = second.trim().split('.', '-', '_')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
            val y = b.getOrNull(i)?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    /** Runs the block; a throw is logged and ends it. */
    @JvmStatic
    fun execute(block: () -> Unit) {
        try {
            block()
        } catch (throwable: Throwable) {
            Logger.logException(throwable)
        }
    }

    @JvmStatic
    fun listOf(vararg names: String): List<String> = names.toList()

    /** The class names as a list (the activities a request names). */
    @JvmStatic
    fun setOf(vararg names: String): List<String> = names.toList()

    // The names as a list, under the name the Java handlers call.
    @JvmStatic
    fun toList(names: Array<String>): List<String> = names.toList()

    // One class name as a list, under the names the AdMob handlers call.
    @JvmStatic
    fun asList(name: String): List<String> = listOf(name)

    @JvmStatic
    fun fromClassName(name: String): List<String> = listOf(name)

    // One activity class name as a list, under the name the AdColony interstitial handler calls.
    @JvmStatic
    fun findClass(name: String): List<String> = listOf(name)
}
