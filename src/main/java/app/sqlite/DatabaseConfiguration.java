/*
 * Immutable holder for a database's context, name, open helper and two flags, all set once in the
 * constructor.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseConfiguration {
    public final Context context;
    public final String name;
    /**
     * callback holds a SQLiteOpenHelper, not a DatabaseCallback.
     */
    public final SQLiteOpenHelper callback;
    public final boolean useNoBackup;
    public final boolean enabled;

    public DatabaseConfiguration(Context context, String name, SQLiteOpenHelper callback, boolean useNoBackup, boolean enabled) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackup = useNoBackup;
        this.enabled = enabled;
    }
}
