package p.haeg.mediation

/** Dotted versions as numbers that order as the versions do, for SdkVersionSupport's range check. */
object VersionParser {

    /**
     * "major.minor.patch" as major * 1,000,000 + minor * 1,000 + patch: a missing part counts as 0,
     * a part keeps its digits only and at most 999, and parts after the third are left out. Never
     * null; boxed (java.lang.Integer) as its Java caller reads it.
     */
    @JvmStatic
    fun parseVerToInt(version: String?): Int? {
        val parts = version.orEmpty().trim().split('.', '-', '_')
        var number = 0
        for (i in 0 until 3) {
            val part = parts.getOrNull(i)?.filter { it.isDigit() }?.take(9)?.toIntOrNull() ?: 0
            number = number * 1000 + minOf(part, 999)
        }
        return number
    }
}
