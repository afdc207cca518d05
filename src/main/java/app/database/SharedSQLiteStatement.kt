/*
 * Shares one compiled SQL statement among callers. acquire claims the cached statement when it is
 * free and otherwise compiles a throwaway one, and release frees the claim.
 */
package app.database

import sqlite.SqliteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(@JvmField val database: RoomDatabase) {
    @JvmField val inUse: AtomicBoolean = AtomicBoolean(false)
    @JvmField val statement: Lazy<SqliteStatement> = lazy { createStatement() }

    fun acquire(): SqliteStatement {
        this.database.assertNotMainThread()
        // compareAndSet lets just one caller hold the cached statement at a time; any concurrent
        // caller gets a fresh compile.
        return if (this.inUse.compareAndSet(false, true)) this.statement.value else this.createStatement()
    }

    fun createStatement(): SqliteStatement {
        var rawSql: String = this.sql()
        this.database.assertNotMainThread()
        this.database.assertNotSuspendingTransaction()
        return this.database.getOpenHelper().getWritableDatabase().compileStatement(rawSql)
    }

    abstract fun sql(): String

    fun release(statement: SqliteStatement) {
        // This is an identity check, so releasing a throwaway statement leaves the cached one
        // claimed.
        if (statement === this.statement.value) {
            this.inUse.set(false)
        }
    }
}
