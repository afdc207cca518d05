package app.units

/**
 * Zero-pads a date field to at least two digits, so months and days read as MM and dd; years
 * keep their own four digits.
 */
class Padder {
    fun pad(value: Int): String = value.toString().padStart(2, '0')
}
