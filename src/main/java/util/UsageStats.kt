package util

/** Counts of this run: keys handled by the calculators and operations completed. */
object UsageStats {
    @JvmField var keyPresses = 0
    @JvmField var operations = 0
}
