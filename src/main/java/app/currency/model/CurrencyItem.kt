package app.currency.model

import androidx.annotation.StringRes

/** A currency offered by the converter: ISO code, symbol and the resource of its name. */
data class CurrencyItem(val code: String, val symbol: String, @StringRes val nameRes: Int)
