package com.evsanor.shichengad;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evsanor.shichengad.main.update.AppPreferences;

import java.util.Locale;

/**
 * Small app-wide flags: where the user is (from the mobile network's country, else the system
 * locale) and whether the "my" page must reload its data.
 */
public class AppPrefs {

    private static final String KEY_NEED_REFRESH_MY = "sgcn_need_refresh_my";

    private AppPrefs() {
    }

    /**
     * ISO country code, upper case; empty when neither the network nor the locale tells one.
     */
    private static String getLocationCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm != null ? tm.getNetworkCountryIso() : null;
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }

    public static boolean isLocationInChina(Context context) {
        return "CN".equals(getLocationCountryCode(context));
    }

    public static String getLocationCountryName(Context context) {
        return new Locale("", getLocationCountryCode(context)).getDisplayCountry();
    }

    /**
     * The flag is kept in the app preferences file (AppPreferences.STORE_KEY).
     */
    public static boolean isNeedRefresh(Context context) {
        return context.getSharedPreferences(AppPreferences.STORE_KEY, Context.MODE_PRIVATE)
                .getBoolean(KEY_NEED_REFRESH_MY, false);
    }

    public static void setNeedRefreshMy(Context context, boolean needRefresh) {
        context.getSharedPreferences(AppPreferences.STORE_KEY, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NEED_REFRESH_MY, needRefresh).apply();
    }
}
