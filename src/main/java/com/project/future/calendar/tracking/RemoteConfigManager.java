package com.project.future.calendar.tracking;

import app.ads.config.AdConfigLoader;

/**
 * Switches and limits read from the uxConfig of the loaded ad config, with a default for each
 * key the config lacks.
 */
public class RemoteConfigManager {

    /** Base URL of the weather service; the query is appended to it. */
    public static String getTianqiHost() {
        String host = AdConfigLoader.getInstance().getStringParam("tianqiHost");
        // With no tianqiHost key, the local address is used.
        return host == null ? "http://127.0.0.1:8089/weather" : host;
    }

    public static boolean isWeatherInterAdEnabled() {
        return getBoolean("weatherInterAdEnabled", true);
    }

    public static boolean isCallEventEnabled() {
        return getBoolean("callEventEnabled", true);
    }

    public static boolean isCallAdsEnabled() {
        return getBoolean("callAdsEnabled", true);
    }

    /** Ads the after-call screen may load per day. */
    public static int getDailyAdsLimit() {
        // With no key, at most 3 ads a day.
        return getInt("dailyAdsLimit", 3);
    }

    /** After-call screens to open between two ads. */
    public static int getAdsShowInterval() {
        // With no key, an ad may show on every screen.
        return getInt("adsShowInterval", 1);
    }

    // Read as text: the loader gives no way to tell a missing number or switch from 0 or false.
    private static boolean getBoolean(String key, boolean defValue) {
        String value = AdConfigLoader.getInstance().getStringParam(key);
        // Any text other than "true", in any case, reads as false rather than as the default.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    private static int getInt(String key, int defValue) {
        String value = AdConfigLoader.getInstance().getStringParam(key);
        // Text that is not a whole number throws NumberFormatException instead of giving the
        // default.
        return value == null ? defValue : Integer.parseInt(value);
    }
}
