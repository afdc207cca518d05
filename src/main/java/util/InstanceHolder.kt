package util

import android.content.Context

/**
 * Holds the one instance that [creator] builds from the application context, created on first use
 * (and again for another application, as a test host starts one for each test).
 */
class InstanceHolder<T>(private val creator: (Context) -> T) {
    @Volatile
    private var instance: Pair<Context, T>? = null

    fun getInstance(context: Context): T {
        val app = context.applicationContext
        instance?.let { if (it.first === app) return it.second }
        return synchronized(this) {
            instance?.takeIf { it.first === app }?.second ?: creator(app).also { instance = app to it }
        }
    }
}
