package repository

import android.content.Context
import app.prefs.PreferenceStore

/** What the app keeps on the device: its preferences and the history database. */
class LocalSource(context: Context) {
    val preferenceStore: PreferenceStore = PreferenceStore.factory.getInstance(context)
    val historyDao = HistoryDao(context)
}
