/*
 * Gathers the fixed Locale values used when switching language. Some come from Locale's own
 * constants; the rest are built from a language code and a country code, so each of those carries
 * both parts.
 */
package com.velnedor.sdk.base;

import java.util.Locale;

/**
 * The locales the SDK and the game switch between.
 */
public class MIDBaseParam {

    /**
     * Language only, with no country, unlike most of the entries below.
     */
    public static final Locale LOCALE_English = Locale.ENGLISH;
    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale LOCALE_TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;
    public static final Locale LOCALE_SG = new Locale("en", "SG");
    public static final Locale LOCALE_PH = new Locale("en", "PH");
    public static final Locale LOCALE_TH = new Locale("th", "TH");
    /**
     * Language "in" is the older ISO 639 code for Indonesian.
     */
    public static final Locale LOCALE_ID = new Locale("in", "ID");
    /**
     * The Chinese language paired with Malaysia as the country.
     */
    public static final Locale LOCALE_MY = new Locale("zh", "MY");
    public static final Locale LOCALE_RU = new Locale("ru", "RU");
    public static final Locale LOCALE_KO = new Locale("ko", "KR");
    public static final Locale LOCALE_JA = Locale.JAPAN;
    public static final Locale LOCALE_FR = Locale.FRANCE;
    public static final Locale LOCALE_DE = Locale.GERMANY;
    public static final Locale LOCALE_VI = new Locale("vi", "VN");
}
