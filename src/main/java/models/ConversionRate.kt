package models

/** How much one fromUnit is in toUnit, already formatted. */
data class ConversionRate(val value: String, val fromUnit: String, val toUnit: String)
