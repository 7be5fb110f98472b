/*
 * Static JSON helpers for the event package: a shallow copy of a JSONObject and a recursive
 * equality test.
 */
package com.velnedor.sdk.base.event;

import com.velnedor.sdk.utils.Log.Logs;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MIDEventUtils {

	private static final String TAG = "MIDEvent";

	/**
	 * Copies by listing every key and passing them to the JSONObject(obj, keys) constructor, so
	 * top-level values are shared rather than copied. Null input or a failed copy returns null; an
	 * empty input yields a new empty object.
	 */
	static JSONObject cloneJSONObject(JSONObject obj) {
		if (obj == null) {
			return null;
		} else if (obj.length() == 0) {
			return new JSONObject();
		} else {
			JSONArray keysArray;
			try {
				// If names() throws, the key list is treated as empty, giving an empty copy.
				keysArray = obj.names();
			} catch (ArrayIndexOutOfBoundsException e) {
				keysArray = null;
				Logs.e(TAG, e.toString());
			}

			int length = keysArray != null ? keysArray.length() : 0;
			String[] keys = new String[length];
			for (int i = 0; i < length; i++) {
				keys[i] = keysArray.optString(i);
			}

			JSONObject ret = null;
			try {
				ret = new JSONObject(obj, keys);
			} catch (JSONException e) {
				Logs.e(TAG, e.toString());
				ret = null;
			}
			return ret;
		}
	}

	/**
	 * Equal means the same key count, every key of obj1 present in obj2, and each value pair of
	 * the same class and equal; nested JSONObjects recurse, other values use equals. Example:
	 * {"a":1} against {"a":1L} is false because Integer and Long differ.
	 */
	static boolean compareJSONObjects(JSONObject obj1, JSONObject obj2) {
		if (obj1 == obj2) {
			return true;
		}
		if ((obj1 != null && obj2 == null) || (obj1 == null && obj2 != null)) {
			return false;
		} else {
			try {
				if (obj1.length() != obj2.length()) {
					return false;
				} else {
					Iterator<String> keys = obj1.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						if (!obj2.has(key)) {
							return false;
						} else {
							Object val = obj1.get(key);
							Object otherVal = obj2.get(key);
							if (!val.getClass().equals(otherVal.getClass())) {
								return false;
							} else if (val.getClass() == JSONObject.class) {
								boolean isEqual = compareJSONObjects((JSONObject) val,
										(JSONObject) otherVal);
								if (!isEqual) {
									return false;
								}
							} else if (!val.equals(otherVal)) {
								return false;
							}
						}
					}
					return true;
				}

			} catch (JSONException e) {
				return false;
			}
		}
	}

}
