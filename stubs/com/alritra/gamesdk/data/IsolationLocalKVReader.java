// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its key-value store, one
// SharedPreferences file a name.
package com.alritra.gamesdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alritra.gamesdk.api.SDKWrapper;

public class IsolationLocalKVReader {
    private final SharedPreferences prefs;

    public IsolationLocalKVReader(String name) {
        prefs = SDKWrapper.getInstance().getContext().getSharedPreferences("alritra_kv_" + name, Context.MODE_PRIVATE);
    }

    /** The value, or "" when none is stored. */
    public String read(String key) {
        return prefs.getString(key, "");
    }

    public SharedPreferences.Editor write(String key, String value) {
        return prefs.edit().putString(key, value);
    }
}
