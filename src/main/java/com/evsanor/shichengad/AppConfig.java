package com.evsanor.shichengad;

import android.content.Context;

import com.evsanor.shichengad.main.update.AppPreferences;

/**
 * Values the server sends (settings such as default_areacode, digg_interval, privacy_policy, and
 * the server time of the last list, system_time), kept by key in the app's preferences file.
 */
public class AppConfig {

    private static AppConfig instance;

    private final AppPreferences preferences;

    private AppConfig(AppPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(AppPreferences.getInstance(context));
        }
        return instance;
    }

    /**
     * Returns the stored value, or null when the key was never set.
     */
    public String get(String key) {
        return preferences.getString(key);
    }

    /**
     * A null value is not stored and leaves the old one.
     */
    public void set(String key, String value) {
        preferences.putString(key, value);
    }
}
