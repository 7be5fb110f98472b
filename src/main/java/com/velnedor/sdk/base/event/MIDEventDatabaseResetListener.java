/*
 * Callback that receives the SQLiteDatabase on reset; the handler MIDEvent registers only logs.
 */
package com.velnedor.sdk.base.event;

import android.database.sqlite.SQLiteDatabase;

public interface MIDEventDatabaseResetListener {

    void onDatabaseReset(SQLiteDatabase db);

}
