package util

import android.content.Context

/**
 * Holds the one instance that [creator] builds from the application context, created on first use.
 */
class InstanceHolder<T>(private val creator: (Context) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(context: Context): T =
        instance ?: synchronized(this) {
            instance ?: creator(context.applicationContext).also { instance = it }
        }
}
