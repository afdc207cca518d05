/*
 * Holds one recorded operation: its texts, result, timestamp, optional from and to values, and
 * type.
 */
package app.history2

import operation.OperationType

/**
 * Data-class equality and hashCode cover the three var texts, so changing them alters both.
 */
data class OperationHistory(
    val id: Long,
    var displayText: String,
    val displayTextValue: String,
    val resultNotConverted: String?,
    var resultNotConvertedText: String?,
    val result: String,
    var resultText: String,
    val timestamp: Long,
    val from: String?,
    val to: String?,
    val type: OperationType
)
