/*
 * Keeps a user-chosen app language in the private SharedPreferences file "LOCALE_FILE" and applies
 * it to a Context's resources. saveUserLocale stores Locale.toString() under "LOCALE_KEY", and
 * getUserLocale maps that string back to a fixed set of MIDBaseParam locales, falling back to the
 * system default. baseUpdateLocale applies and then saves a new choice, and updateEnterLocale
 * reapplies the saved one. onConfigurationChangedLocale reapplies the locale held by
 * MIDBaseDataCollector after a configuration change.
 */
package com.velnedor.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseParam;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.Locale;

public class MIDLocaleUtils {
    private static final String LOCALE_FILE = "LOCALE_FILE";
    private static final String LOCALE_KEY = "LOCALE_KEY";

    public MIDLocaleUtils() {
    }

    /**
     * Only nine exact strings are recognised; e.g. "zh_CN" yields LOCALE_CHINESE, while "en_XX"
     * and bare "en" both yield LOCALE_English. Any other non-empty value, such as "fr_FR", keeps
     * the Locale.getDefault() assigned below.
     */
    public static Locale getUserLocale(Context context) {
        String savedLanguage = context.getSharedPreferences("LOCALE_FILE", Context.MODE_PRIVATE).getString("LOCALE_KEY", "");
        Logs.i("MIDBaseSDKLog","getUserLocale: " + savedLanguage);
        Locale userLocale = Locale.getDefault();
        if (!TextUtils.isEmpty(savedLanguage)) {
            if (savedLanguage.equals("en_SG")) {
                userLocale = MIDBaseParam.LOCALE_SG;
            } else if (savedLanguage.equals("zh_CN")) {
                userLocale = MIDBaseParam.LOCALE_CHINESE;
            } else if (savedLanguage.equals("en_PH")) {
                userLocale = MIDBaseParam.LOCALE_PH;
            } else if (savedLanguage.equals("th_TH")) {
                userLocale = MIDBaseParam.LOCALE_TH;
            } else if (savedLanguage.equals("in_ID")) {
                userLocale = MIDBaseParam.LOCALE_ID;
            } else if (savedLanguage.equals("en_XX")) {
                userLocale = MIDBaseParam.LOCALE_English;
            } else if (savedLanguage.equals("zh_MY")){
                userLocale = MIDBaseParam. LOCALE_MY;
            } else if (savedLanguage.equals("ru_RU")) {
                userLocale = MIDBaseParam.LOCALE_RU;
            } else if (savedLanguage.equals("en")) {
                userLocale = MIDBaseParam.LOCALE_English;
            }
        } else {
            // An empty or missing key means no language has been saved yet, so the system default
            // is used.
            return Locale.getDefault();
        }

        return userLocale;
    }

    public static String getUserLocaleString(Context context) {
        return context.getSharedPreferences("LOCALE_FILE", Context.MODE_PRIVATE).getString("LOCALE_KEY", "");
    }

    /**
     * On API 24 and later the configuration holds a locale list and its first entry is returned;
     * earlier releases only have the single deprecated locale field.
     */
    public static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale ;
        }
    }

    public static void saveUserLocale(Context context, Locale locale) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOCALE_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        // Concatenation stores Locale.toString(), e.g. "th_TH", which is the form getUserLocale
        // compares against; apply() writes asynchronously.
        sharedPreferencesEdit.putString("LOCALE_KEY", locale+"");
        sharedPreferencesEdit.apply();
    }

    /**
     * Applies first, then persists, so a later updateEnterLocale reapplies the same choice; with a
     * null context neither happens and only a log line is written.
     */
    public static void baseUpdateLocale(Context mContext, Locale locale) {
        Logs.i("MIDBaseSDKLog","baseUpdateLocale: " + locale.toString());
        if (mContext != null) {
            updateLocale(mContext, locale);
            saveUserLocale(mContext, locale);
        }  else {
            Logs.i("MIDBaseSDKLog","111 baseUpdateLocale" + " mContext : null ");
        }
    }

    public static void updateEnterLocale(Context mContext) {
        Locale userLocale = getUserLocale(mContext);
        Logs.i("MIDBaseSDKLog","updateEnterLocale:" + userLocale.toString());
        updateLocale(mContext, userLocale);
    }

    public static void onConfigurationChangedLocale(Configuration newConfig, Context mContext) {
        // The locale comes from MIDBaseDataCollector rather than from preferences; if it is null,
        // nothing is changed.
        final Locale mUserLocale = MIDBaseDataCollector.getInstance().getmUserLocale();

        if (mContext != null && mUserLocale != null) {
            // Also sets the JVM default so Locale.getDefault() callers match; updateLocale alone
            // does not touch it.
            Locale.setDefault(mUserLocale);
            updateLocale(mContext, mUserLocale);
        } else {
            Logs.i("MIDBaseSDKLog"," onConfigurationChangedLocale" + " mContext : null ");
        }
    }

    /**
     * Changes the Configuration object returned by the context's resources in place with
     * setLocale, then pushes it back with updateConfiguration so later resource lookups through
     * this context use the new locale. Both arguments must be non-null, since locale.toString()
     * and mContext are dereferenced unconditionally.
     */
    public static void updateLocale(Context mContext, Locale locale) {
        Logs.i("MIDBaseSDKLog","updateLocale:" + locale.toString());

        Configuration config = mContext.getResources().getConfiguration();

        config.setLocale(locale);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        mContext.createConfigurationContext(config);

        mContext.getResources().updateConfiguration(config, dm);

        dm = mContext.getResources().getDisplayMetrics();

        mContext.createConfigurationContext(config);

        mContext.getResources().updateConfiguration(config, dm);

    }

    /**
     * True only when newLocale is non-null and differs from getCurrentLocale; e.g. current en_US
     * with newLocale zh_CN gives true, and a null newLocale gives false.
     */
    public static boolean needUpdateLocale(Context mContext, Locale newLocale) {
        if (newLocale != null && !getCurrentLocale(mContext).equals(newLocale)) {
            return true;
        }
        return false;
    }
}
