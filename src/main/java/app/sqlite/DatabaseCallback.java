/*
 * Names a database and binds statement arguments through a StatementBinder.
 */
package app.sqlite;

public interface DatabaseCallback {
    String getDatabaseName();
    void bindArgs(StatementBinder statementBinder);
}
