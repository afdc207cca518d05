package app.converter

/** A converter picked from the converter sheet, numbered 1 to 10 by type. */
data class ConverterAction(val type: Int)
