package app.sqlite;

import android.content.Context;

/**
 * Immutable set of options for opening one database; every field is final and assigned only by the
 * constructor.
 */
public final class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final H.d_2 callback;
    public final boolean useNoBackup;
    public final boolean enabled;

    public DatabaseConfiguration(Context context, String name, H.d_2 callback, boolean useNoBackup, boolean enabled) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackup = useNoBackup;
        this.enabled = enabled;
    }
}
