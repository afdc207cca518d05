package repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import prefs.SharedPrefLiveData
import app.data.RatesResponse
import app.data.Resource
import com.garlano.calculator_kotlin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The app's single source of data: the local store, and the exchange rates. */
class AppRepository(val context: Context) {
    private val localSource = LocalSource(context)

    fun localSource(): LocalSource = localSource

    /** The stored theme index, as the settings keep it (a string, "0" when unset). */
    fun themePreference(): LiveData<String> =
        localSource.preferenceStore.let { SharedPrefLiveData<String>(it.themeKey, it.prefs, "0") }

    fun selectedThemeId(): LiveData<Int?> = themePreference().map { it?.toIntOrNull() }

    /** The decimal separator the settings keep ("." when unset). */
    fun decimalSeparator(): String =
        localSource.preferenceStore.let { it.prefs.getString(it.separatorKey, ".") } ?: "."

    /** The stored grouping option: "1" groups with dots, "2" with commas, anything else with spaces. */
    fun groupingSeparatorCode(): String? =
        localSource.preferenceStore.let { it.prefs.getString(it.groupingKey, null) }

    /** The grouping separator the stored grouping option stands for. */
    fun groupingSeparator(): String = when (groupingSeparatorCode()) {
        "1" -> "."
        "2" -> ","
        else -> " "
    }

    /** The calculator skin the settings keep: a value of menu_skins_array, "basic" when unset. */
    fun getCalculatorSkin(): String =
        localSource.preferenceStore.prefs.getString(context.getString(R.string.preference_key_advanced_menu_skins), null)
            ?: context.resources.getStringArray(R.array.menu_skins_array)[1]

    /** The most history entries to keep, as the settings keep it (100 when unset). */
    fun getHistoryLimit(): Int =
        localSource.preferenceStore.prefs.getString(context.getString(R.string.preference_key_history_limits), null)
            ?.toIntOrNull() ?: 100

    /**
     * Asks the rates service for the rates of base. Null when the service can't be reached; an
     * error Resource when it answers with an error.
     */
    suspend fun loadRates(base: String): Resource<RatesResponse>? = withContext(Dispatchers.IO) {
        try {
            val url = URL(ratesBaseUrl() + "latest?base=" + URLEncoder.encode(base, "UTF-8"))
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    Resource.Error("Rates service answered ${connection.responseCode}")
                } else {
                    Resource.Success(parseRates(connection.inputStream.bufferedReader().use { it.readText() }))
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }

    /** The rates bundled with the app (res/raw/default_rates.json, based on EUR). */
    fun loadDefaultRates(): Resource<RatesResponse> =
        Resource.Success(parseRates(context.resources.openRawResource(R.raw.default_rates).bufferedReader().use { it.readText() }))

    /** The service's address: the rates.base.url system property, else the rates_base_url resource. */
    private fun ratesBaseUrl(): String =
        System.getProperty("rates.base.url") ?: context.getString(R.string.rates_base_url)

    private fun parseRates(json: String): RatesResponse {
        val root = JSONObject(json)
        val rates = HashMap<String, Double>()
        root.optJSONObject("rates")?.let { obj -> obj.keys().forEach { rates[it] = obj.getDouble(it) } }
        return RatesResponse(root.optString("base", null), rates)
    }
}
