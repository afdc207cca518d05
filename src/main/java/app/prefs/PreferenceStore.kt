/*
 * Wraps the app's default SharedPreferences file and resolves every preference key name from
 * string resources once, when the store is constructed. Callers read or write a value by passing
 * one of these key fields to readLong, writeBoolean or writeLong, so the key text lives in
 * resources rather than in code. Writes go through an editor finished with apply. Instances are
 * built by PrefsFactory, which the companion wraps in an InstanceHolder.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

import android.preference.PreferenceManager

import util.InstanceHolder

class PreferenceStore(context: Context) {

    /**
     * Opening the file named by getDefaultSharedPreferencesName in private mode gives the same
     * file that PreferenceManager.getDefaultSharedPreferences returns.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(
        PreferenceManager.getDefaultSharedPreferencesName(context),
        Context.MODE_PRIVATE
    )

    /**
     * Each key is looked up once, here; a resource id that does not resolve makes getString throw
     * Resources.NotFoundException, so construction fails.
     */
    val themeKey: String = context.getString(2132017643)
    val hapticKey: String = context.getString(2132017414)
    val removeAdsKey: String = context.getString(2132017528)
    val operationCountKey: String = context.getString(2132017777)

    val numSessionsPurchaseStateKey: String = context.getString(2132017529)
    val sessionStartTimeKey: String = context.getString(2132017778)

    val consentCheckKey: String = context.getString(2132017534)
    val precisionKey: String = context.getString(2132017484)
    val separatorKey: String = context.getString(2132017487)
    val modeKey: String = context.getString(2132017541)
    val unitDecimalsKey: String = context.getString(2132017542)

    val groupingKey: String = context.getString(2132017440)

    val sessionEndTimeKey: String = context.getString(2132017748)

    val currencyDecimalsKey: String = context.getString(2132017751)

    init {
        context.getString(2132017750)
    }

    val baseCurrencyKey: String = context.getString(2132017752)
    val numSessionsKey: String = context.getString(2132017754)
    val targetCurrencyKey: String = context.getString(2132017756)
    val raterShownKey: String = context.getString(2132017755)
    val initDisabledKey: String = context.getString(2132017745)
    val settingKey: String = context.getString(2132017753)
    val secondaryPrecisionKey: String = context.getString(2132017749)
    val optionKey: String = context.getString(2132017438)
    val flagKey: String = context.getString(2132017439)

    init {
        context.getString(2132017747)
    }

    val firstStartKey: String = context.getString(2132017746)

    /**
     * The session count; yields 0 when numSessionsKey has never been written.
     */
    fun readDefaultLong(): Long = readLong(0L, numSessionsKey)

    /**
     * Returns default when key has no entry; a value stored under key with a type other than Long
     * makes getLong throw ClassCastException.
     */
    fun readLong(
        default: Long,
        key: String
    ): Long = prefs.getLong(key, default)

    fun writeBoolean(key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // straight after this call already sees the new value.
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun writeLong(value: Long, key: String) {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    companion object {
        val factory = InstanceHolder(PrefsFactory)
    }
}
