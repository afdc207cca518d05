package util

object ArrayUtils {
    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /** Binary search over the first [size] entries; returns the index or the inverted insertion point. */
    @JvmStatic
    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows Int.
            val mid = (low + high) ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else if (midValue <= value) {
                return mid
            } else {
                high = mid - 1
            }
        }
        // When not found, ~low equals -(insertion point) - 1; looking for 5 in [1, 3, 7] gives -3.
        return (low).inv()
    }

    /** Binary search over the first [size] entries; returns the index or the inverted insertion point. */
    @JvmStatic
    fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else if (midValue <= value) {
                return mid
            } else {
                high = mid - 1
            }
        }
        // Same encoding as binarySearchInt; the first size entries must be sorted ascending.
        return (low).inv()
    }

}
