/*
 * Every typed lookup goes through one getIdentifier call on the app's own package, so names must
 * match the resources as declared in that package.
 */
package com.velnedor.sdk.utils.res;

import android.content.Context;

/**
 * Resources looked up by name in the app's package. An id is 0 when no such resource exists (or there is
 * no Context yet); getString then gives "".
 */
public class MIDRhelperUtil {

    public static String getString(Context context, String name) {
        int id = getStringResIDByName(context, name);
        // Checking for 0 first avoids a Resources.NotFoundException for a missing string.
        return id == 0 ? "" : context.getString(id);
    }

    public static int getStringResIDByName(Context context, String name) {
        return getResIDByName(context, name, "string");
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResIDByName(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResIDByName(context, name, "id");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResIDByName(context, name, "drawable");
    }

    public static int getStyleResIDByName(Context context, String name) {
        return getResIDByName(context, name, "style");
    }

    private static int getResIDByName(Context context, String name, String type) {
        if (context == null) {
            return 0;
        }
        // The id is resolved by name at runtime; for example, name "midbase_tip_msg" with type
        // "id" finds that view id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
