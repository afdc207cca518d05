package services

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.Closeable

/** Device names for the feedback e-mail: the context the look-ups use, a device's names, and the names database. */
object DeviceName {
    /** The application context; set before a look-up. */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var context: Context? = null

    class DeviceInfo(
        @JvmField var manufacturer: String? = null,
        @JvmField var marketName: String? = null,
        @JvmField var codename: String? = null,
        @JvmField var model: String? = null,
    )

    /**
     * The market-name database, the SQLite file [NAME] among the app's databases (table devices:
     * manufacturer, name, codename, model). Opening throws when the app holds none.
     */
    class Database(context: Context) : Closeable {
        private val db = SQLiteDatabase.openDatabase(context.getDatabasePath(NAME).path, null, SQLiteDatabase.OPEN_READONLY)

        fun query(codename: String?, model: String?): DeviceInfo? =
            db.rawQuery(
                "SELECT manufacturer, name, codename, model FROM devices WHERE codename = ? AND model = ?",
                arrayOf(codename ?: "", model ?: "")
            ).use { c ->
                if (c.moveToFirst()) DeviceInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3)) else null
            }

        override fun close() = db.close()
    }

    const val NAME = "android-devices.db"
}
