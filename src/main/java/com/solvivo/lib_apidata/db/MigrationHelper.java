/*
 * For each DAO class passed in, reads the table's current column names and creates the table if
 * there are none. When the names differ from the DAO's, it rebuilds the table: rename it to a temp
 * table, create the new one, copy the shared columns, then drop the temp.
 */
package com.solvivo.lib_apidata.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Brings each DAO's table to the columns its DAO declares while keeping the rows. A table that
 * already has exactly those columns is left alone, so running this on a current schema (as
 * DBHelper does on every first open) changes nothing.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // greenDAO's DaoConfig and the DAOs' createTable work on its Database wrapper, not on
        // SQLiteDatabase.
        Database db = new StandardDatabase(sqLiteDatabase);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name and the column list from the DAO class's Properties.
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            List<String> oldColumns = getColumns(db, table);
            if (oldColumns.isEmpty()) {
                createTable(db, daoClass);
            } else if (!new HashSet<>(oldColumns).equals(new HashSet<>(Arrays.asList(config.allColumns)))) {
                // Only names are compared, as sets: order, types and constraints play no part, and
                // one added or dropped column triggers the rebuild.
                Log.i(TAG, "Migrating table " + table);
                // All steps run in one transaction; if any step throws, endTransaction rolls
                // everything back, so the old table stays under its name.
                db.beginTransaction();
                try {
                    String tempTable = table + "_TEMP";
                    // A temp table left from an earlier run would make the rename fail.
                    db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
                    db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
                    createTable(db, daoClass);
                    copyRows(db, tempTable, table, oldColumns);
                    db.execSQL("DROP TABLE \"" + tempTable + "\"");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Copies the columns both tables have; a new NOT NULL column without a default gets 0.
     */
    private static void copyRows(Database db, String from, String to, List<String> oldColumns) {
        List<String> targets = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        // The new table's schema decides what is copied, so old columns it lacks are dropped.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + to + "\")", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                boolean notNull = cursor.getInt(cursor.getColumnIndex("notnull")) != 0;
                boolean hasDefault = !cursor.isNull(cursor.getColumnIndex("dflt_value"));
                if (oldColumns.contains(name)) {
                    targets.add("\"" + name + "\"");
                    // Example: a kept NOT NULL column ATYPE is copied as IFNULL("ATYPE", 0), a new
                    // NOT NULL column WAY with no default gets 0, and a new nullable TEXT column
                    // is left out and stays NULL.
                    sources.add(notNull ? "IFNULL(\"" + name + "\", 0)" : "\"" + name + "\"");
                } else if (notNull && !hasDefault) {
                    targets.add("\"" + name + "\"");
                    sources.add("0");
                }
            }
        } finally {
            cursor.close();
        }
        // With no shared or forced columns no INSERT runs, so the new table starts empty.
        if (!targets.isEmpty()) {
            db.execSQL("INSERT INTO \"" + to + "\" (" + TextUtils.join(", ", targets) + ") SELECT "
                    + TextUtils.join(", ", sources)
                    + " FROM \"" + from + "\"");
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // createTable is static on the generated DAOs, hence the null receiver; true adds IF
            // NOT EXISTS.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create table of " + daoClass.getSimpleName(), e);
        }
    }
}
