package repository

import android.content.Context

/** The app's single source of data: the local store, and the settings read from it. */
class AppRepository(val context: Context) {
    private val localSource = LocalSource(context)

    fun localSource(): LocalSource = localSource
}
