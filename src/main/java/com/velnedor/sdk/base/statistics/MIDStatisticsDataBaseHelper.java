/*
 * Creates every given table when the database file is first made. On a version rise it drops and
 * recreates them all, so stored rows do not survive an upgrade.
 */
package com.velnedor.sdk.base.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens a database whose tables are given as {name, column definitions}; a new version makes them anew. */
public class MIDStatisticsDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Each entry needs at least two elements: the table name, then the column list.
     */
    private final String[][] tables;

    public MIDStatisticsDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String[][] tables) {
        super(context, name, factory, version);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : tables) {
            // table[1] is inserted as it stands: {"logs", "id integer primary key, val text"}
            // gives create table logs (id integer primary key, val text);.
            db.execSQL("create table " + table[0] + " (" + table[1] + ");");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String[] table : tables) {
            db.execSQL("drop table if exists " + table[0]);
        }
        onCreate(db);
    }
}
