/*
 * Closeable binder of typed values by index; bindDouble alone takes the value before the index.
 */
package app.sqlite;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindString(int index, String value);
    void bindDouble(double value, int index);
    void bindNull(int index);
    void bindLong(int index, long value);
    void bindBlob(int index, byte[] value);
}
