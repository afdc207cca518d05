package measures

/**
 * A unit that converts to and from the shared base unit of its kind (metre, square metre, kelvin,
 * litre, kilogram, joule, second, hertz).
 */
interface Measure {
    fun toBase(value: Double): Double

    fun fromBase(value: Double): Double
}
