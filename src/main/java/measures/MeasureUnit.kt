/*
 * Converts a value of one unit to its kind's base unit as value × factor + offset, and back as
 * (value − offset) ÷ factor. Converting between two units of one kind is one unit's toBase
 * followed by the other's fromBase. The companion holds fixed instances, and only two of them
 * carry an offset.
 */
package measures

/**
 * A unit worth factor base units, shifted by offset base units (only the temperatures have one).
 */
class MeasureUnit(private val factor: Double, private val offset: Double = 0.0) : Measure {

    /**
     * Example: factor 1609.344 and value 2 give 3218.688 base units; with factor 1.0 and offset
     * 273.15, value 0 gives 273.15.
     */
    override fun toBase(value: Double): Double = value * factor + offset

    /**
     * Undoes toBase: 3218.688 with factor 1609.344 gives 2 back. Every factor listed below is
     * nonzero, so none of them divides by zero here.
     */
    override fun fromBase(value: Double): Double = (value - offset) / factor

    companion object {
        val defaultUnit = MeasureUnit(1.0)
        val unitFor2132017175 = MeasureUnit(0.001)
        val unitFor2132017233 = MeasureUnit(0.01)
        val unitFor2132017223 = MeasureUnit(1.0)
        val unitFor2132017204 = MeasureUnit(1000.0)
        val unitFor2132017327 = MeasureUnit(0.0254)
        val unitFor2132017248 = MeasureUnit(0.3048)
        val unitFor2132017259 = MeasureUnit(0.9144)
        val unitFor2132017214 = MeasureUnit(1609.344)
        val unitFor2132017231 = MeasureUnit(1852.0)
        val unitFor2132017266 = MeasureUnit(1.0E-6)
        val unitFor2132017269 = MeasureUnit(1.0E-9)
        val unitFor2132017173 = MeasureUnit(1.0, 273.15)
        /**
         * Scale 5/9 with offset 273.15 − 32 × 5/9 works out to (value − 32) × 5/9 + 273.15. For
         * example, value 212 gives 100 + 273.15 = 373.15.
         */
        val unitFor2132017202 = MeasureUnit(5.0 / 9.0, 273.15 - 32.0 * 5.0 / 9.0)
        val unitFor2132017228 = MeasureUnit(1.0)
        val unitFor2132017227 = MeasureUnit(0.001)
        val unitFor2132017235 = MeasureUnit(0.0295735295625)
        val unitFor2132017213 = MeasureUnit(0.473176473)
        val unitFor2132017243 = MeasureUnit(0.2365882365)
        val unitFor2132017251 = MeasureUnit(1.0E-6)
        val unitFor2132017247 = MeasureUnit(0.001)
        val unitFor2132017172 = MeasureUnit(1.0)
        val unitFor2132017230 = MeasureUnit(1000.0)
        val unitFor2132017205 = MeasureUnit(0.028349523125)
        val unitFor2132017323 = MeasureUnit(0.45359237)
        val unitFor2132017234 = MeasureUnit(6.35029318)
        val unitFor2132017242 = MeasureUnit(1.0)
        val unitFor2132017212 = MeasureUnit(1000.0)
        val unitFor2132017282 = MeasureUnit(4.184)
        val unitFor2132017250 = MeasureUnit(4184.0)
        val unitFor2132017252 = MeasureUnit(3600.0)
        val unitFor2132017222 = MeasureUnit(3600000.0)
        val unitFor2132017246 = MeasureUnit(1.602176634E-19)
        val unitFor2132017191 = MeasureUnit(1055.05585262)
        val unitFor2132017174 = MeasureUnit(1.3558179483314004)
        val unitFor2132017189 = MeasureUnit(0.001)
        val unitFor2132017324 = MeasureUnit(1.0)
        val unitFor2132017257 = MeasureUnit(60.0)
        val unitFor2132017330 = MeasureUnit(3600.0)
        val unitFor2132017190 = MeasureUnit(86400.0)
        val unitFor2132017176 = MeasureUnit(604800.0)
        val unitFor2132017220 = MeasureUnit(2629746.0)
        val unitFor2132017232 = MeasureUnit(31556952.0)
        val unitFor2132017241 = MeasureUnit(1.0)
        val unitFor2132017211 = MeasureUnit(1000.0)
        val unitFor2132017268 = MeasureUnit(1000000.0)
        val unitFor2132017300 = MeasureUnit(1.0E9)
        val unitFor2132017245 = MeasureUnit(1.0E12)
        /**
         * Factor 1/60: 120 of this unit is 2 base units, and fromBase(2) gives 120.
         */
        val unitFor2132017249 = MeasureUnit(1.0 / 60.0)    }
}
