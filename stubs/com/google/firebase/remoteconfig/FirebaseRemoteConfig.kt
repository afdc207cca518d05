// Stand-in for Firebase Remote Config: a fetch reads a local JSON object file named by the system
// property "calculator.remoteconfig.file"; keys absent there give the static value ("", 0, false).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File

/**
 * A fetch reads a JSON object from the local file named by the system property, not from the
 * Remote Config server, so the stored settings' fetch interval and timeout are never applied, and
 * there are no in-app defaults.
 */
class FirebaseRemoteConfig private constructor() {
    private var active: Map<String, String> = emptyMap()
    private val info = FirebaseRemoteConfigInfo()
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads the file and activates its values; fails when no file is named or it can't be read. */
    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(FILE_PROPERTY)
            ?: return Tasks.forException(IllegalStateException("$FILE_PROPERTY not set"))
        return try {
            val json = JSONObject(File(path).readText())
            val values = json.keys().asSequence().associateWith { json.get(it).toString() }
            synchronized(this) {
                val changed = values != active
                active = values
                info.fetchTimeMillis = System.currentTimeMillis()
                Tasks.forResult(changed)
            }
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    fun getInfo(): FirebaseRemoteConfigInfo = info

    @Synchronized
    fun getValue(key: String): FirebaseRemoteConfigValue =
        active[key]?.let { FirebaseRemoteConfigValue(it, VALUE_SOURCE_REMOTE) }
            ?: FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)

    @Synchronized
    fun getAll(): Map<String, FirebaseRemoteConfigValue> =
        active.mapValues { FirebaseRemoteConfigValue(it.value, VALUE_SOURCE_REMOTE) }

    fun getString(key: String): String = getValue(key).asString()
    fun getLong(key: String): Long = getValue(key).asLong()
    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()
    fun getDouble(key: String): Double = getValue(key).asDouble()

    companion object {
        const val FILE_PROPERTY = "calculator.remoteconfig.file"
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

class FirebaseRemoteConfigValue(private val value: String, val source: Int) {
    fun asString(): String = value
    fun asLong(): Long = value.toLongOrNull() ?: 0L
    fun asDouble(): Double = value.toDoubleOrNull() ?: 0.0
    /**
     * Only "true" in any case, or "1", gives true here; the Remote Config value also takes forms
     * such as "yes" or "on" and throws for text it can't read as a boolean.
     */
    fun asBoolean(): Boolean = value.equals("true", true) || value == "1"
}

class FirebaseRemoteConfigInfo {
    @Volatile
    var fetchTimeMillis: Long = -1L
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        var fetchTimeoutInSeconds: Long = 60L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}
