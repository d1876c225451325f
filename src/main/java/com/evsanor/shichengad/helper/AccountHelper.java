package com.evsanor.shichengad.helper;

import android.view.View;

import com.evsanor.shichengad.MainApplication;
import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

/**
 * The one login session of the app: the logged-in user and the server's session cookies, kept in
 * the app preferences so that they outlive the process. HttpClientHelper sends getCookie() with
 * every request.
 */
public final class AccountHelper {

    private static final String KEY_USER = "sgcn_account_user";
    private static final String KEY_COOKIE = "sgcn_account_cookie";

    private static UserBean user;
    private static String cookie;
    private static boolean loaded;

    private AccountHelper() {
    }

    private static AppPreferences prefs() {
        return AppPreferences.getInstance(MainApplication.getInstance2());
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        String json = prefs().getString(KEY_USER);
        user = json == null || json.isEmpty() ? null : new Gson().fromJson(json, UserBean.class);
        cookie = prefs().getString(KEY_COOKIE);
        loaded = true;
    }

    /**
     * Saves the user and the cookies of the response's Set-Cookie headers as the session. Returns
     * false, and changes nothing, when the user is null or has no uid.
     */
    public static synchronized boolean login(UserBean userBean, Header[] headers) {
        if (userBean == null || userBean.getUid() <= 0) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        if (headers != null) {
            for (Header header : headers) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getName())) {
                    continue;
                }
                // "name=value; Path=/; HttpOnly" -> "name=value"
                String pair = header.getValue().split(";", 2)[0].trim();
                if (pair.indexOf('=') > 0) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(pair);
                }
            }
        }
        cookie = sb.toString();
        prefs().putString(KEY_COOKIE, cookie);
        updateUserCache(userBean);
        return true;
    }

    /**
     * Replaces the stored user (after a profile reload or an avatar change).
     */
    public static synchronized void updateUserCache(UserBean userBean) {
        user = userBean;
        loaded = true;
        prefs().putString(KEY_USER, userBean == null ? "" : new Gson().toJson(userBean));
    }

    /**
     * Ends the session here (the user and the cookies are dropped), then runs callback on the
     * view's thread.
     */
    public static void logout(View view, Runnable callback) {
        synchronized (AccountHelper.class) {
            user = null;
            cookie = null;
            loaded = true;
            prefs().putString(KEY_USER, "");
            prefs().putString(KEY_COOKIE, "");
        }
        if (callback != null) {
            view.post(callback);
        }
    }

    public static boolean isLogin() {
        return getUserId() > 0;
    }

    /** The logged-in user; an empty one (uid 0) when nobody is logged in. */
    public static synchronized UserBean getUser() {
        load();
        return user != null ? user : new UserBean();
    }

    /**
     * The uid of the logged-in user, 0 when nobody is logged in.
     */
    public static long getUserId() {
        return getUser().getUid();
    }

    /**
     * The session cookies as "name=value; name2=value2", or empty.
     */
    public static synchronized String getCookie() {
        load();
        return cookie == null ? "" : cookie;
    }
}
