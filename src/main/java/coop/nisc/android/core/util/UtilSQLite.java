/*
 * Helpers for Android SQLite schema maintenance: listing user tables, dropping them all, and
 * adding TEXT or INTEGER columns only when absent. getTables feeds dropAllTables, and both column
 * helpers build an ALTER TABLE through addColumn, which first checks columnExists so repeated
 * calls add nothing.
 */
package coop.nisc.android.core.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class UtilSQLite {

    /**
     * Lists table names from both the main and the temporary schema, leaving out SQLite's sequence
     * table and Android's metadata table, sorted by name.
     */
    private static final String GET_TABLE_SQL = "SELECT name FROM    (SELECT * FROM sqlite_master UNION ALL"
            + "     SELECT * FROM sqlite_temp_master) WHERE type='table' and name!='sqlite_sequence'"
            + "         and name!='android_metadata' ORDER BY name ";

    /**
     * The constant's name is written straight into the SQL as the column type.
     */
    private enum ColumnType {
        TEXT, INTEGER
    }

    private UtilSQLite() {
    }

    public static List<String> getTables(SQLiteDatabase sqliteDatabase) {
        if (sqliteDatabase == null) {
            // A null database gives null rather than an empty list, which dropAllTables checks
            // for.
            return null;
        }

        Cursor cursor = null;
        List<String> resultList = new ArrayList<>();

        try {
            cursor = sqliteDatabase.rawQuery(GET_TABLE_SQL, null);
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex("name");

                do {
                    resultList.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    public static void dropAllTables(SQLiteDatabase sqliteDatabase) {
        List<String> tableList = getTables(sqliteDatabase);
        if (tableList != null) {
            for (String table : tableList) {
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }
    }

    public static void addTextColumn(String columnName, String tableName, boolean notNull, String defaultValue,
                                     SQLiteDatabase db) {
        // The default is wrapped in single quotes so it is emitted as a SQL string literal.
        defaultValue = "'" + defaultValue + "'";
        addColumn(columnName, tableName, ColumnType.TEXT, notNull, defaultValue, db);
    }

    public static void addIntegerColumn(String columnName, String tableName, boolean notNull, Integer defaultValue,
                                        SQLiteDatabase db) {
        // A null default leaves out the DEFAULT clause entirely.
        String defaultValueStr = defaultValue == null ? null : String.valueOf(defaultValue);
        addColumn(columnName, tableName, ColumnType.INTEGER, notNull, defaultValueStr, db);
    }

    private static void addColumn(String columnName, String tableName, ColumnType columnType, boolean notNull,
                                  String defaultValue, SQLiteDatabase db) {
        if (!columnExists(columnName, tableName, db)) {
            StringBuilder queryBuilder = new StringBuilder();
            // Example: column count on table bills, not null, default 0 builds ALTER TABLE bills
            // ADD COLUMN count INTEGER NOT NULL DEFAULT 0.
            queryBuilder.append("ALTER TABLE ").append(tableName)
                    .append(" ADD COLUMN ").append(columnName).append(" ")
                    .append(columnType.name());

            if (notNull) {
                queryBuilder.append(" NOT NULL");
            }

            if (defaultValue != null) {
                queryBuilder.append(" DEFAULT ").append(defaultValue);
            }

            db.execSQL(queryBuilder.toString());
        }
    }

    private static boolean columnExists(String columnName, String tableName, SQLiteDatabase db) {
        // Only the result's column names matter, and the cursor reports them even when the table
        // has no rows; limit 1 keeps the query cheap.
        Cursor cursor = db.rawQuery("select * from " + tableName + " limit 1", null);
        boolean exists = cursor.getColumnIndex(columnName) != -1;
        cursor.close();
        return exists;
    }
}
