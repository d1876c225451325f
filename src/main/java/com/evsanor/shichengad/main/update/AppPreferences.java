/*
 * Keeps app settings in one private SharedPreferences file behind a single shared instance, with
 * typed getters and setters for consent flags, push and update-prompt switches, first-run markers,
 * last-action times, the API URL and the device id. init builds the instance once, and
 * getInstance(Context) runs init with STORE_KEY before returning it. Each setter hands its value
 * to PreferenceStore, which commits at once. Each getter supplies its own default for when nothing
 * is stored, so a fresh install reads push, clip relating, the update prompt and the first-run
 * flags as true, and everything else as false, 0 or "".
 */
package com.evsanor.shichengad.main.update;

import android.content.Context;
import android.text.TextUtils;

public final class AppPreferences extends PreferenceStore {

    /**
     * Set once by init and never reset afterwards.
     */
    private static AppPreferences instance;

    private AppPreferences(Context ctx, String storeKey) {
        super(ctx, storeKey);
    }

    /**
     * Returns null until init or getInstance(Context) has run at least once.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * Only the first call takes effect: a later call with another storeKey still leaves the first
     * file in use.
     */
    public static void init(Context ctx, String storeKey) {
        if (instance == null) {
            instance = new AppPreferences(ctx, storeKey);
        }
    }

    /**
     * Name of the preferences file getInstance(Context) opens; the server-sent settings that
     * AppConfig keeps are stored in it too.
     */
    public static final String STORE_KEY = "sgcn_preferences";

    /**
     * Runs init with STORE_KEY if nothing has yet, then returns the one instance.
     */
    public static AppPreferences getInstance(Context ctx) {
        // Passing the application context means the long-lived instance keeps no reference to the
        // caller's Activity.
        init(ctx.getApplicationContext(), STORE_KEY);
        return instance;
    }

    /**
     * Returns the stored text, or null when the key was never set.
     */
    public String getString(String key) {
        // The typed getters such as getApiUrl default to "", while this one returns null for a
        // missing key, so callers can tell "never set" apart from empty.
        return super.getString(key, null);
    }

    public void setLastReplyTime(long value) {
        super.putLong("sgcn_last_reply_time", value);
    }

    public boolean isReadPrivacyPolicy() {
        return super.getBoolean("sgcn_read_privacy_policy", false);
    }

    public boolean isPushEnabled() {
        // Defaults to true, so push counts as on until setPushEnabled(false) is stored.
        return super.getBoolean("sgcn_push", true);
    }

    public boolean isRelateClip() {
        return super.getBoolean("sgcn_is_relate_clip", true);
    }

    public boolean isUpdateShow() {
        return super.getBoolean("sgcn_update_show", true);
    }

    public void setAgreePrivacyAgreement(boolean value) {
        super.putBoolean("sgcn_agree_privacy_agreement", value);
    }

    public void setApiUrl(String value) {
        // Null or empty values are dropped, so this setter can't clear a stored URL and getApiUrl
        // keeps returning the previous one.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        super.putString("sgcn_api_url", value);
    }

    public void setDeviceUuid(String value) {
        super.putString("sgcn_device_uuid", value);
    }

    public void setFeedbackOpened(boolean value) {
        super.putBoolean("sgcn_is_feedback_opened", value);
    }

    /**
     * No setter here writes true back, so once cleared, isFirstInstall stays false until the file
     * is wiped; the two clear methods below behave the same way.
     */
    public void clearFirstInstall() {
        super.putBoolean("sgcn_first_install", false);
    }

    public void clearFirstOpenUrl() {
        super.putBoolean("sgcn_is_first_open_url", false);
    }

    public void clearFirstUsingV2() {
        super.putBoolean("sgcn_first_using_v2", false);
    }

    public void setGroupid5MessageShow(boolean value) {
        super.putBoolean("sgcn_groupid_5_message_is_show", value);
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public void setLastDiggTime(Long value) {
        super.putLong("sgcn_last_digg_time", value);
    }

    public void setLastShareUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        super.putString("sgcn_last_share_url", value);
    }

    public void setNeedRefreshFid(int value) {
        super.putInt("sgcn_need_refresh_fid", value);
    }

    public void setReadPrivacyPolicy(boolean value) {
        super.putBoolean("sgcn_read_privacy_policy", value);
    }

    public void setPushEnabled(boolean value) {
        super.putBoolean("sgcn_push", value);
    }

    public void setRelateClip(boolean value) {
        super.putBoolean("sgcn_is_relate_clip", value);
    }

    public void setUpdateShow(boolean value) {
        super.putBoolean("sgcn_update_show", value);
    }

    /**
     * Package-private, so only classes in this package can record an update code.
     */
    void setUpdateCode(int value) {
        super.putInt("sgcn_update_code", value);
    }

    public boolean isAgreePrivacyAgreement() {
        return super.getBoolean("sgcn_agree_privacy_agreement", false);
    }

    public String getApiUrl() {
        return super.getString("sgcn_api_url", "");
    }

    public String getDeviceUuid() {
        return super.getString("sgcn_device_uuid", "");
    }

    public boolean isFeedbackOpened() {
        return super.getBoolean("sgcn_is_feedback_opened", false);
    }

    public boolean isGroupid5MessageShow() {
        return super.getBoolean("sgcn_groupid_5_message_is_show", false);
    }

    public Long getLastDiggTime() {
        // Returns 0 when nothing was stored; the long from getLong is boxed into a Long.
        return super.getLong("sgcn_last_digg_time", 0);
    }

    public String getLastShareUrl() {
        return super.getString("sgcn_last_share_url", "");
    }

    public int getNeedRefreshFid() {
        return super.getInt("sgcn_need_refresh_fid", 0);
    }

    public int getUpdateCode() {
        return super.getInt("sgcn_update_code", 0);
    }

    public boolean isUpdateHidden() {
        // Inverse of isUpdateShow, so with nothing stored this returns false.
        return !this.isUpdateShow();
    }

    public boolean isFirstInstall() {
        return super.getBoolean("sgcn_first_install", true);
    }

    public boolean isFirstOpenUrl() {
        return super.getBoolean("sgcn_is_first_open_url", true);
    }

    public boolean isFirstUsingV2() {
        return super.getBoolean("sgcn_first_using_v2", true);
    }
}
