/*
 * Closeable wrapper exposing an Android SQLiteDatabase and a write-ahead logging switch.
 */
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    SQLiteDatabase getHelper();

    void setWriteAheadLoggingEnabled(boolean enable);
}
