package app.sqlite;

import java.io.Closeable;

/**
 * Closeable, so a handle can be released with try-with-resources or an explicit close().
 */
public interface SqliteDatabase extends Closeable {
    v0.c_2 getHelper();

    void setWriteAheadLoggingEnabled(boolean enable);
}
