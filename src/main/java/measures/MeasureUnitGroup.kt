/*
 * Holds fixed MeasureUnit instances, each worth its factor in base units with no offset. Because
 * they are properties of an object, they are created once, on the object's first use. For example,
 * factor 10000.0 turns 3 into 30000 base units.
 */
package measures

/** The area and volume units. */
object MeasureUnitGroup {
    val unitFor2132017291 = MeasureUnit(1.0E-6)
    val unitFor2132017295 = MeasureUnit(1.0E-4)
    val unitFor2132017219 = MeasureUnit(1.0)
    val unitFor2132017154 = MeasureUnit(10000.0)
    val unitFor2132017294 = MeasureUnit(1000000.0)
    val unitFor2132017293 = MeasureUnit(6.4516E-4)
    val unitFor2132017292 = MeasureUnit(0.09290304)
    val unitFor2132017296 = MeasureUnit(4046.8564224)
    val unitFor2132017239 = MeasureUnit(0.001)
    val unitFor2132017236 = MeasureUnit(1.0)
    val unitFor2132017208 = MeasureUnit(1000.0)
    val unitFor2132017203 = MeasureUnit(3.785411784)
}
