/*
 * Lists the converter's currencies, each as a code, a display symbol and a name string resource,
 * keyed by code. Several symbols repeat (kr for SEK, NOK, DKK and ISK; ¥ for JPY and CNY; $ for
 * USD and MXN), so only the code tells two entries apart.
 */
package app.theme

import app.currency.model.CurrencyItem
import com.garlano.calculator_kotlin.R

/** The currencies the converter offers, by code, in picker order. */
object CurrencyRegistry {
    /**
     * associateBy returns a LinkedHashMap, so iterating the map follows the list order, which is
     * the picker order. If a code were listed twice, the later entry would replace the earlier one
     * under that key and the map would hold one entry fewer than the list.
     */
    val currencies: Map<String, CurrencyItem> =
        listOf(
            CurrencyItem("EUR", "€", R.string.currency_eur),
            CurrencyItem("USD", "$", R.string.currency_usd),
            CurrencyItem("GBP", "£", R.string.currency_gbp),
            CurrencyItem("JPY", "¥", R.string.currency_jpy),
            CurrencyItem("CHF", "Fr", R.string.currency_chf),
            CurrencyItem("CAD", "C$", R.string.currency_cad),
            CurrencyItem("AUD", "A$", R.string.currency_aud),
            CurrencyItem("NZD", "NZ$", R.string.currency_nzd),
            CurrencyItem("CNY", "¥", R.string.currency_cny),
            CurrencyItem("HKD", "HK$", R.string.currency_hkd),
            CurrencyItem("SGD", "S$", R.string.currency_sgd),
            CurrencyItem("SEK", "kr", R.string.currency_sek),
            CurrencyItem("NOK", "kr", R.string.currency_nok),
            CurrencyItem("DKK", "kr", R.string.currency_dkk),
            CurrencyItem("PLN", "zł", R.string.currency_pln),
            CurrencyItem("CZK", "Kč", R.string.currency_czk),
            CurrencyItem("HUF", "Ft", R.string.currency_huf),
            CurrencyItem("RON", "lei", R.string.currency_ron),
            CurrencyItem("BGN", "лв", R.string.currency_bgn),
            CurrencyItem("TRY", "₺", R.string.currency_try),
            CurrencyItem("INR", "₹", R.string.currency_inr),
            CurrencyItem("BRL", "R$", R.string.currency_brl),
            CurrencyItem("MXN", "$", R.string.currency_mxn),
            CurrencyItem("ZAR", "R", R.string.currency_zar),
            CurrencyItem("KRW", "₩", R.string.currency_krw),
            CurrencyItem("ILS", "₪", R.string.currency_ils),
            CurrencyItem("THB", "฿", R.string.currency_thb),
            CurrencyItem("IDR", "Rp", R.string.currency_idr),
            CurrencyItem("MYR", "RM", R.string.currency_myr),
            CurrencyItem("PHP", "₱", R.string.currency_php),
            CurrencyItem("ISK", "kr", R.string.currency_isk),        ).associateBy { it.code }
}
