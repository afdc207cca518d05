/*
 * Converts a number between two chosen units and shows both the converted value and a one-unit
 * conversion ratio in the user's number format. Callers set inputValue, sourceUnit and targetUnit,
 * then call recalculateResult. That call rewrites inputText with the rounded, localized result and
 * then refreshes conversionResult. Decimal places and separators come from the repository on each
 * call, and the unit type is restored from saved state under "unit_type".
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType
import common.AppDispatcher
import conversion.UnitConversionDataSource
import extensions.roundTo
import format.NumberFormatter
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.Repository
import text.formatSeparators
import units.ConversionRatio
import units.UnitItem

class UnitConverterCalculationViewModel(
    private val repository: Repository,
    savedStateHandle: SavedStateHandle,
    private val unitConversionDataSource: UnitConversionDataSource,
    private val analyticsSender: AnalyticsLogger,
    private val dispatcher: AppDispatcher,
    private val formatter: NumberFormatter
): ViewModel() {

    val unitType = savedStateHandle.getLiveData<UnitType>("unit_type")
    val inputText = MutableStateFlow("")
    val sourceUnit = MutableStateFlow<UnitItem?>(null)
    val targetUnit = MutableStateFlow<UnitItem?>(null)
    val conversionResult = MutableStateFlow<ConversionRatio?>(null)

    var inputValue: Double = 0.0

    private fun localizeNumber(number: String): String {
        val decimalSeparator = repository.getDecimalSeparator() ?: "."
        // A setting of "1" gives a dot, "2" gives a comma, and any other value, including null,
        // gives a space.
        val groupingSeparator = when (repository.getGroupingSeparator()) {
            "1" -> "."
            "2" -> ","
            else -> " "
        }
        // The separator that appears last in the raw number is its decimal separator
        val oldSeparator = if (number.lastIndexOf(',') > number.lastIndexOf('.')) "," else "."
        return formatSeparators(number, groupingSeparator, oldSeparator, decimalSeparator)
    }

    fun recalculateResult() {
        viewModelScope.launch {
            // An empty field stays empty rather than showing a converted zero, but the ratio is
            // still refreshed.
            if (inputText.value.isNotEmpty()) {
                inputText.value = localizeNumber(convert().toString())
            }
            updateRatio()
        }
    }

    /**
     * Works from inputValue, not inputText. If either unit is unset, the input comes back
     * unrounded.
     */
    private fun convert(): Double {
        val sourceValue = inputValue
        val decimals = repository.getDecimalPlaces()?.toInt() ?: 5
        val sourceUnitValue = sourceUnit.value
        val targetUnitValue = targetUnit.value
        return if ((sourceUnitValue != null) && (targetUnitValue != null)) {
            unitConversionDataSource.convert(
                sourceUnitValue.key,
                targetUnitValue.key,
                sourceValue
            ).roundTo(decimals)
        } else {
            sourceValue
        }
    }

    private fun updateRatio() {
        val decimals = repository.getDecimalPlaces()?.toInt() ?: 5
        val sourceUnit = sourceUnit.value?.key
        val targetUnit = targetUnit.value?.key
        // If either key is missing or empty, conversionResult keeps its previous ratio.
        if (!sourceUnit.isNullOrEmpty() && !targetUnit.isNullOrEmpty()) {
            val ratio = unitConversionDataSource.convert(
                sourceUnit,
                targetUnit,
                1.0
            )
            // Building the BigDecimal from the Double's string gives plain notation, so 1.0E-4
            // becomes "0.0001" and its leading zeros can be counted.
            val value = BigDecimal(ratio.toString()).toPlainString()
            val parsedValue = if (ratio >= 1) {
                ratio.roundTo(decimals).toString()
            } else {
                // Small ratios keep one extra digit per leading zero after the decimal point
                val index = value.indexOf("0.")
                // With 5 decimals, a ratio of 0.001 reads as "0.001". sum gets 1 for the "0." and
                // 2 for the two zeros, which gives 8 places. A ratio of 0.5 gets 6 places.
                var sum = decimals
                if (index != -1) {
                    var i = index + 2
                    sum++
                    while (i < value.length && value[i] == '0') {
                        i++
                        sum++
                    }
                }
                ratio.roundTo(sum).toString()
            }
            conversionResult.value = ConversionRatio(localizeNumber(parsedValue), sourceUnit, targetUnit)
        }
    }
}
