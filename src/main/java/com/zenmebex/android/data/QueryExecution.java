/*
 * Builds and runs one SELECT on a gathering's database. The constructor fixes the primary table
 * and the caller's projection, selection, arguments and order, and appendJoin may then widen the
 * FROM clause. execute renders the SQL with SQLiteQueryBuilder and hands the arguments to
 * rawQuery, so values are bound to ? placeholders rather than written into the text.
 */
package com.zenmebex.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One query on a gathering's database: its primary table, any joined tables and the caller's
 * projection, selection and order. Selection values stay parameters.
 */
public class QueryExecution {
    private final SQLiteDatabase database;
    /**
     * Kept as a builder so appendJoin can extend it in place; a join must be added before execute,
     * because execute reads the table list once.
     */
    private final StringBuilder tables;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    public QueryExecution(SQLiteDatabase database, String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.database = database;
        this.tables = new StringBuilder(table);
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public void appendJoin(String table, String condition) {
        tables.append(" JOIN ").append(table).append(" ON ").append(condition);
    }

    public Cursor execute() {
        String sql = SQLiteQueryBuilder.buildQueryString(false, tables.toString(), projection, selection, null, null, sortOrder, null);
        return database.rawQuery(sql, selectionArgs);
    }
}
