/*
 * Wraps one private-mode SharedPreferences file and a single Editor created up front and reused
 * for every write. Each put stages one value and commits synchronously, so the value is on disk
 * when the call returns. Floats and doubles are written as strings, and getFloat parses the string
 * back when the stored value isn't a float.
 */
package com.evsanor.shichengad.main.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    PreferenceStore(Context ctx, String key) {
        this.prefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        // The editor lives as long as this object; commit happens in each put method, hence the
        // lint suppression.
        this.editor = this.prefs.edit();
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        try {
            return this.prefs.getFloat(key, defValue);
        } catch (ClassCastException e) {
            // Example: putFloat(k, 1.5f) stores "1.5", prefs.getFloat throws ClassCastException on
            // it, and this branch parses it back to 1.5f; a non-numeric string throws
            // NumberFormatException.
            return Float.parseFloat(this.prefs.getString(key, String.valueOf(defValue)));
        }
    }

    public int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void putDouble(String key, double value) {
        this.putString(key, String.valueOf(value));
    }

    public void putFloat(String key, float value) {
        this.putString(key, String.valueOf(value));
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public void putString(String key, String value) {

        // A null key or value is ignored instead of being stored.
        if (key == null || value == null) {
            return;
        }

        this.editor.putString(key, value);
        this.editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }
}
