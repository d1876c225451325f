package com.evsanor.shichengad;

import android.content.Context;

import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Values the server sends (settings such as default_areacode, digg_interval, privacy_policy, and
 * the server time of the last list, system_time), kept by key in the app's preferences file.
 * The first getInstance asks the server for its settings (SettingsBean) and stores each of them
 * under its JSON key, relate_clip ("1" on) through AppPreferences.setRelateClip; until they arrive
 * the values of the last run are used.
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
            instance.refresh();
        }
        return instance;
    }

    private void refresh() {
        SgcnApi.getSettings("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JsonObject body = JsonParser.parseString(responseString).getAsJsonObject();
                    JsonElement result = body.get("result");
                    if (body.get("code").getAsInt() != 1 || result == null || !result.isJsonObject()) {
                        return;
                    }
                    for (Map.Entry<String, JsonElement> entry : result.getAsJsonObject().entrySet()) {
                        if (entry.getValue().isJsonPrimitive() && "relate_clip".equals(entry.getKey())) {
                            preferences.setRelateClip("1".equals(entry.getValue().getAsString()));
                        } else if (entry.getValue().isJsonPrimitive()) {
                            set(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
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
