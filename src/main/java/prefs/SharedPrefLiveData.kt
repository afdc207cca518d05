/*
 * Exposes one SharedPreferences entry as LiveData, read as Boolean, Int or String according to the
 * type set by the chosen secondary constructor. While observed, the value is loaded on activation
 * and refreshed by a listener that is removed when inactive.
 */
package prefs

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

/**
 * Simple LiveData subclass for SharedPreferences
 */
class SharedPrefLiveData<T>(val prefs: SharedPreferences, val key: String, val defaultValue: T, @Suppress("UNUSED_PARAMETER") marker: Byte) : LiveData<T>() {
	/** Kind of the preference: 0 Boolean, 1 Int, else String */
	var type = 0

	/**
	 * The listener hears every key's changes, but only a change to this key triggers a reread.
	 */
	val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
		if (changedKey == key) value = readPref(defaultValue, key)
	}

	constructor(key: String, defaultValue: T, prefs: SharedPreferences)
				 : this(prefs, key, defaultValue, 0) {
		type = 0
	}

	@Suppress("UNCHECKED_CAST")
	constructor(prefs: SharedPreferences, key: String)
				 : this(prefs, key, 0 as T, 0) {
		type = 1
	}

	@Suppress("UNCHECKED_CAST")
	constructor(key: String, prefs: SharedPreferences, defaultValue: String?)
				 : this(prefs, key, defaultValue as T, 0) {
		type = 2
	}

	override fun onActive() {
		// Reading before registering gives observers the current value even if it never changes
		// later.
		value = readPref(defaultValue, key)
		prefs.registerOnSharedPreferenceChangeListener(listener)
	}

	override fun onInactive() {
		prefs.unregisterOnSharedPreferenceChangeListener(listener)
	}

	@Suppress("UNCHECKED_CAST")
	fun readPref(v: T, key: String): T = when (type) {
		// A null default reads as false; type 2 falls to the else branch, so a missing string
		// yields the given default.
		0    -> prefs.getBoolean(key, (v as Boolean?) ?: false)
		1    -> prefs.getInt(key, (v as Int?) ?: 0)
		else -> prefs.getString(key, v as String?)
	} as T
}
