package app.util

/** Operations performed in this process (conversions, swaps). */
object OperationCounter {
    var count = 0
}
