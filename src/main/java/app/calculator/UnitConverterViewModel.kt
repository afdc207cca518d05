/*
 * Holds the unit converter's state: the chosen units, the amount text, the per-unit rate shown to
 * the user and the saved unit type. computeConvertedValue converts the convertedValue field
 * between the selected units. convert launches CalculateUnitsCoroutine, which writes that result,
 * formatted, to amountText. updateConversionResult publishes the rate for one source unit. Both
 * read their decimal places from the unit-decimals preference, which defaults to 5.
 */
package app.calculator

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import rules.InterstitialTrigger
import app.settings.AppSettings
import app.format.groupedOrDefault
import app.units.UnitConverter
import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType
import app.util.roundTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import models.ConversionRate
import models.UnitItem
import repository.AppRepository
import java.math.BigDecimal

class UnitConverterViewModel(
    val repository: AppRepository,
    savedStateHandle: SavedStateHandle,
    val unitConversionDataSource: UnitConverter,
    val analyticsSender: AnalyticsLogger,
    val appSettings: AppSettings,
    val resultFormatter: InterstitialTrigger,
) : ViewModel() {

    // UI state
    val fromUnit = MutableStateFlow<UnitItem?>(null)
    val toUnit = MutableStateFlow<UnitItem?>(null)
    val amountText = MutableStateFlow("")
    val conversionResult = MutableStateFlow<ConversionRate?>(null)

    /**
     * Input to computeConvertedValue, which reads it but never overwrites it.
     */
    var convertedValue: Double = 0.0

    /**
     * Backed by the saved state under the unit_type key, so the chosen unit type survives process
     * recreation.
     */
    val unitType: MutableLiveData<UnitType> =
        savedStateHandle.getLiveData("unit_type")

    fun computeConvertedValue(): Double {
        val store = repository.localSource().preferenceStore
        val roundingConfig = store.prefs.getString(store.unitDecimalsKey, "5") ?: "5"
        var convertedValue = this.convertedValue

        val from = fromUnit.value
        val to = toUnit.value

        // With either unit unset, the stored value is returned unconverted and unrounded.
        if (from != null && to != null) {
            convertedValue =
                unitConversionDataSource.convert(from.name, to.name, convertedValue)
                    .roundTo(roundingConfig.toInt())
        }

        return convertedValue
    }

    fun updateConversionResult() {
        val store = repository.localSource().preferenceStore
        val roundingConfig = store.prefs.getString(store.unitDecimalsKey, "5") ?: "5"
        var decimals = roundingConfig.toInt()

        val fromId = fromUnit.value?.name
        val toId = toUnit.value?.name

        if (fromId != null && fromId.length > 0 && toId != null && toId.length > 0) {
            val rate = unitConversionDataSource.convert(fromId, toId, 1.0)
            // BigDecimal turns exponent text such as 1.0E-4 into plain 0.00010, so the zeros after
            // the point can be counted.
            val plainRate = BigDecimal(rate.toString()).toPlainString()
            val rateText: String
            // Example: a rate of 0.001 raises decimals from 5 to 6, then adds 2 for the two zeros,
            // giving 8, so the significant digit is not rounded away.
            if (rate >= 1.0) {
                rateText = rate.roundTo(decimals).toString()
            } else {
                // Rates below 1 get one more decimal, plus one for each zero right after the decimal point
                var index = plainRate.indexOf("0.")
                if (index != -1) {
                    decimals++
                    index += 2
                    while (index < plainRate.length && plainRate[index] == '0') {
                        decimals++
                        index++
                    }
                }
                rateText = rate.roundTo(decimals).toString()
            }
            conversionResult.value = ConversionRate(formatWithLocale(rateText), fromId, toId)
        }
    }

    fun formatWithLocale(value: String): String {
        // A missing decimal separator falls back to a dot. Grouping code "1" means dot, "2" means
        // comma, and anything else means a space.
        val settings = repository.decimalSeparator() ?: "."
        val localeCode = repository.groupingSeparatorCode()
        val thousandSeparator =
            when (localeCode) {
                "1" -> "."
                "2" -> ","
                else -> " "
            }

        val rawValue = value
        var lastCommaIndex = rawValue.lastIndexOf(',')
        var lastDotIndex = rawValue.lastIndexOf('.')

        // The value's own separator is whichever of comma or dot appears last. With neither
        // present, both indexes are -1 and dot is chosen.
        val resultSeparator = if (lastCommaIndex > lastDotIndex) "," else "."

        return value.groupedOrDefault(
            thousandSeparator,
            resultSeparator,
            settings,
        )
    }

    /**
     * Runs in viewModelScope, so the calculation is cancelled when the view model is cleared.
     */
    fun convert() {
        viewModelScope.launch {
            CalculateUnitsCoroutine(this@UnitConverterViewModel).invoke()
        }
    }
}
