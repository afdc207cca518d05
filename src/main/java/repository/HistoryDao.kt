/*
 * Keeps the calculator's history in one SQLite table and hands it out as two LiveData lists. Every
 * write (insert, delete, clear) calls refresh, which runs query twice and posts the
 * calculation-only list and the full list. Both lists are ordered newest first by timestamp, with
 * ties broken by id. Asking for either LiveData also triggers a refresh, so observers get data
 * before any write.
 */
package repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.history2.OperationHistory
import operation.OperationType

/**
 * The history table in SQLite. The lists it hands out are live: every write reloads them.
 */
class HistoryDao(context: Context) : SQLiteOpenHelper(context, "history.db", null, 1) {
    /**
     * Holds entries of type CALCULATION only; it is refreshed together with all.
     */
    private val expressions = MutableLiveData<List<OperationHistory>>()
    private val all = MutableLiveData<List<OperationHistory>>()

    override fun onCreate(db: SQLiteDatabase) {
        // Version 1 schema: type stores the OperationType name, which read parses back with
        // valueOf.
        db.execSQL(
            "CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, display_text TEXT NOT NULL, " +
                "display_text_value TEXT NOT NULL, result_not_converted TEXT, result_not_converted_text TEXT, " +
                "result TEXT NOT NULL, result_text TEXT NOT NULL, timestamp INTEGER NOT NULL, from_unit TEXT, " +
                "to_unit TEXT, type TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Calculations only, newest first. */
    fun getOnlyExpressionsHistoryList(): LiveData<List<OperationHistory>> = expressions.also { refresh() }

    /** Every entry, newest first. */
    fun getHistoryList(): LiveData<List<OperationHistory>> = all.also { refresh() }

    /** Stores [item] and keeps at most [limit] entries, dropping the oldest. Returns the new id. */
    fun insert(item: OperationHistory, limit: Int = Int.MAX_VALUE): Long {
        val values = ContentValues().apply {
            put("display_text", item.displayText)
            put("display_text_value", item.displayTextValue)
            put("result_not_converted", item.resultNotConverted)
            put("result_not_converted_text", item.resultNotConvertedText)
            put("result", item.result)
            put("result_text", item.resultText)
            put("timestamp", item.timestamp)
            put("from_unit", item.from)
            put("to_unit", item.to)
            put("type", item.type.name)
        }
        val id = writableDatabase.insert("history", null, values)
        // Trims the table after the insert: the subquery keeps the limit newest rows by timestamp
        // and then id, and the rest are deleted. With limit 3 and four rows, the oldest row goes.
        // A negative limit becomes 0, so every row is deleted, the new one included. The default
        // Int.MAX_VALUE keeps all rows.
        writableDatabase.execSQL(
            "DELETE FROM history WHERE id NOT IN (SELECT id FROM history ORDER BY timestamp DESC, id DESC LIMIT ?)",
            arrayOf<Any>(limit.coerceAtLeast(0))
        )
        refresh()
        return id
    }

    fun delete(id: Long) {
        writableDatabase.delete("history", "id = ?", arrayOf(id.toString()))
        refresh()
    }

    fun clear() {
        writableDatabase.delete("history", null, null)
        refresh()
    }

    /**
     * A null type leaves out the where clause and returns every entry; otherwise only rows whose
     * stored type name matches are returned. It runs on the calling thread.
     */
    fun query(type: OperationType?): List<OperationHistory> {
        val list = ArrayList<OperationHistory>()
        readableDatabase.query(
            "history", null, type?.let { "type = ?" }, type?.let { arrayOf(it.name) },
            null, null, "timestamp DESC, id DESC"
        ).use { c -> while (c.moveToNext()) list.add(read(c)) }
        return list
    }

    /**
     * postValue can be called from any thread, and observers see the latest posted list.
     */
    private fun refresh() {
        expressions.postValue(query(OperationType.CALCULATION))
        all.postValue(query(null))
    }

    /**
     * Reads columns by name, so their order in the schema does not matter; an unknown type name
     * makes valueOf throw.
     */
    private fun read(c: Cursor) = OperationHistory(
        c.getLong(c.getColumnIndexOrThrow("id")),
        c.getString(c.getColumnIndexOrThrow("display_text")),
        c.getString(c.getColumnIndexOrThrow("display_text_value")),
        c.getString(c.getColumnIndexOrThrow("result_not_converted")),
        c.getString(c.getColumnIndexOrThrow("result_not_converted_text")),
        c.getString(c.getColumnIndexOrThrow("result")),
        c.getString(c.getColumnIndexOrThrow("result_text")),
        c.getLong(c.getColumnIndexOrThrow("timestamp")),
        c.getString(c.getColumnIndexOrThrow("from_unit")),
        c.getString(c.getColumnIndexOrThrow("to_unit")),
        OperationType.valueOf(c.getString(c.getColumnIndexOrThrow("type")))
    )
}
