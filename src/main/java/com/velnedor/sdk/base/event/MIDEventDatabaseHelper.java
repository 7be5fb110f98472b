/*
 * SQLiteOpenHelper singleton whose public methods all synchronize on the one instance, so reads,
 * writes and a reset never interleave. Events are appended with rising DK_ID values and are read
 * or trimmed by id range. Each SQLiteException goes to reset and becomes a neutral result: -1, 0,
 * null or the list read so far. A cursor window failure is instead rethrown as
 * MIDEventCursorWindowAllocationException.
 */
package com.velnedor.sdk.base.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindowAllocationException;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The event store: table events (DK_ID, INFOID, INFOKEY, INFOVAL, INFOFLAG), oldest first by DK_ID, and table
 * long_store for key/long values such as MIDEvent.LAST_EVENT_ID_KEY. A database that fails to open or write is
 * deleted and made anew, and the reset listener gets the new one.
 */
public class MIDEventDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "midbase_event.db";
    private static final int DATABASE_VERSION = 1;
    private static final String EVENTS = "events";
    private static final String LONG_STORE = "long_store";

    /**
     * Created with the first context passed to getInstance; later contexts are ignored.
     */
    private static MIDEventDatabaseHelper instance;
    private final Context context;
    private MIDEventDatabaseResetListener resetListener;

    private MIDEventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized MIDEventDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MIDEventDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps DK_ID rising within one database file and never reuses the ids of
        // deleted rows. A reset starts a new file, so ids begin again at 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EVENTS + " (DK_ID INTEGER PRIMARY KEY AUTOINCREMENT, INFOID TEXT, INFOKEY TEXT, INFOVAL TEXT, INFOFLAG TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + LONG_STORE + " (KEY TEXT PRIMARY KEY NOT NULL, VALUE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables, losing stored events and long values. With version
        // 1, this runs only after the constant is raised.
        db.execSQL("DROP TABLE IF EXISTS " + EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + LONG_STORE);
        onCreate(db);
    }

    public void setDatabaseResetListener(MIDEventDatabaseResetListener listener) {
        this.resetListener = listener;
    }

    /** Stores one event; returns its DK_ID, or -1 when it could not be stored. */
    public synchronized long addStatisticsInfo(String id, String key, String val, String flag) {
        ContentValues values = new ContentValues();
        values.put("INFOID", id);
        values.put("INFOKEY", key);
        values.put("INFOVAL", val);
        values.put("INFOFLAG", flag);
        try {
            // insert itself returns -1 when the row is not added without throwing. A thrown
            // SQLiteException first resets the whole database, dropping every stored event and
            // long value.
            return getWritableDatabase().insert(EVENTS, null, values);
        } catch (SQLiteException e) {
            reset(e);
            return -1;
        }
    }

    public synchronized long getEventCount() {
        try {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), EVENTS);
        } catch (SQLiteException e) {
            reset(e);
            // 0 matches the database that reset has just emptied.
            return 0;
        }
    }

    /** The DK_ID of the n-th oldest event (n from 1), or -1 when there are fewer. */
    public synchronized long getNthEventId(int n) {
        // OFFSET is n - 1, so n = 3 skips two rows and gives the third oldest. An n of 0 or below
        // is clamped to the first.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT DK_ID FROM " + EVENTS + " ORDER BY DK_ID LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(Math.max(n - 1, 0))})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (SQLiteException e) {
            reset(e);
            return -1;
        }
    }

    /** Deletes the events up to and including maxId. */
    public synchronized void removeEvents(long maxId) {
        try {
            // Paired with getNthEventId, removeEvents(getNthEventId(100)) drops the 100 oldest
            // events. A maxId of -1 matches no row, since ids start at 1.
            getWritableDatabase().delete(EVENTS, "DK_ID <= ?", new String[]{String.valueOf(maxId)});
        } catch (SQLiteException e) {
            reset(e);
        }
    }

    /** At most limit events, oldest first, up to and including upToId (a negative id is no bound). */
    public synchronized List<JSONObject> getEvents(long upToId, long limit) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        // A null selection or limit means no bound, and a limit of 0 gives an empty list.
        try (Cursor cursor = getReadableDatabase().query(EVENTS, null, upToId >= 0 ? "DK_ID <= ?" : null,
                upToId >= 0 ? new String[]{String.valueOf(upToId)} : null, null, null, "DK_ID ASC",
                limit >= 0 ? String.valueOf(limit) : null)) {
            while (cursor.moveToNext()) {
                JSONObject event = new JSONObject();
                event.put("DK_ID", cursor.getLong(cursor.getColumnIndexOrThrow("DK_ID")));
                for (String column : new String[]{"INFOID", "INFOKEY", "INFOVAL", "INFOFLAG"}) {
                    event.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
                events.add(event);
            }
        } catch (CursorWindowAllocationException e) {
            // No reset happens here: the data is kept, and the caller gets the SDK's own exception
            // type.
            throw new MIDEventCursorWindowAllocationException(e.getMessage());
        } catch (SQLiteException e) {
            // The cursor is already closed here. The list holds the events read before the
            // failure, often none.
            reset(e);
        }
        return events;
    }

    public synchronized void insertOrReplaceKeyLongValue(String key, Long value) {
        ContentValues values = new ContentValues();
        values.put("KEY", key);
        values.put("VALUE", value);
        try {
            // KEY is the primary key, so CONFLICT_REPLACE keeps one row per key with the newest
            // value. A null value stores NULL.
            getWritableDatabase().insertWithOnConflict(LONG_STORE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLiteException e) {
            reset(e);
        }
    }

    /** The value stored under key, or null. */
    public synchronized Long getLongValue(String key) {
        try (Cursor cursor = getReadableDatabase().query(LONG_STORE, new String[]{"VALUE"}, "KEY = ?", new String[]{key}, null, null, null)) {
            // The isNull check makes a stored NULL come back as null rather than 0, the same as an
            // absent key.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
        } catch (CursorWindowAllocationException e) {
            throw new MIDEventCursorWindowAllocationException(e.getMessage());
        } catch (SQLiteException e) {
            reset(e);
            return null;
        }
    }

    private void reset(SQLiteException cause) {
        Logs.e("MIDStatisticsLog", "event database reset: " + cause);
        // The open connection is closed before the file is deleted. getWritableDatabase then
        // rebuilds the file through onCreate, and the listener receives that new database.
        close();
        context.deleteDatabase(DATABASE_NAME);
        SQLiteDatabase db = getWritableDatabase();
        // With no listener set, the reset still happens, but nothing is told about it.
        if (resetListener != null) {
            resetListener.onDatabaseReset(db);
        }
    }
}
