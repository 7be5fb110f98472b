/*
 * Stores, marks, deletes and reads statistics log rows in a local SQLite table. Every method opens
 * the database through MIDStatisticsSqlLite, does its work and closes it again. All of them are
 * static synchronized, so calls from different threads run one at a time on the class lock. Rows
 * are added with a state, moved between states by row id, and fetched by state.
 */
package com.velnedor.sdk.base.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics log table of the older statistics path (MIDStatisticsMode), through MIDStatisticsSqlLite:
 * rows DK_ID, INFOID, INFOKEY, INFOVAL and INFOFLAG, the row state (MIDStatisticsMode.DATA_ADD or DATA_SENDING).
 */
@Deprecated
public class MIDStatisticsDBOption {

    private static final String DB_NAME = "midbase_statistics.db";
    private static final int DB_VERSION = 1;
    static final String TABLE = "statistics";
    /**
     * Table name and column definitions passed to OpenWriteDB. DK_ID is the autoincrement row id
     * that the update, delete and read methods key on.
     */
    private static final String[][] TABLES = {{TABLE,
            "DK_ID integer primary key autoincrement, INFOID text, INFOKEY text, INFOVAL text, INFOFLAG text"}};

    private static MIDStatisticsSqlLite open(Context context) {
        MIDStatisticsSqlLite db = new MIDStatisticsSqlLite(context);
        db.OpenWriteDB(DB_NAME, DB_VERSION, TABLES);
        return db;
    }

    public static synchronized void addStatisticsInfo(String logID, String logKey, String logVal, String state, Context context) {
        ContentValues values = new ContentValues();
        values.put("INFOID", logID);
        values.put("INFOKEY", logKey);
        values.put("INFOVAL", logVal);
        values.put("INFOFLAG", state);
        MIDStatisticsSqlLite db = open(context);
        db.AddDatatoDB(values, TABLE);
        db.CloseDB();
    }

    /**
     * All ids are updated within one open connection. An empty array only opens and closes the
     * database.
     */
    public static synchronized void updataStatisticsInfoMore(Context context, String[] rowIds, String state) {
        ContentValues values = new ContentValues();
        values.put("INFOFLAG", state);
        MIDStatisticsSqlLite db = open(context);
        for (String rowId : rowIds) {
            db.UpdateDataFromDB(TABLE, "DK_ID", rowId, values);
        }
        db.CloseDB();
    }

    public static synchronized void deleteStatisticsInfoMore(Context context, String[] rowIds) {
        MIDStatisticsSqlLite db = open(context);
        for (String rowId : rowIds) {
            db.DeleteDataFromDB(TABLE, "DK_ID", rowId);
        }
        db.CloseDB();
    }

    /** The rows in the given state, oldest first, each with the column names as keys. */
    static synchronized List<JSONObject> getStatisticsInfo(Context context, String state) {
        List<JSONObject> rows = new ArrayList<>();
        MIDStatisticsSqlLite db = open(context);
        // Selects rows whose INFOFLAG equals state, ordered by DK_ID ascending, so rows come back
        // in insertion order.
        Cursor cursor = db.QueryDB(TABLE, null, "INFOFLAG=?", new String[]{state}, null, null, "DK_ID", null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Every column is read as text, so DK_ID 5 becomes "5". A NULL column value
                    // leaves its key out of the object.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.CloseDB();
        }
        return rows;
    }
}
