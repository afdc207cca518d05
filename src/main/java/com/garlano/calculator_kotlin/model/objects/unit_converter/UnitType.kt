package com.garlano.calculator_kotlin.model.objects.unit_converter

/** The unit converter's kinds of quantity; passed to the converter screen as "unit_type". */
enum class UnitType {
    AREA,
    LENGTH,
    TEMPERATURE,
    VOLUME,
    WEIGHT,
    ENERGY,
    TIME,
    FREQUENCY,
}
