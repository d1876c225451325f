/*
 * Static helpers for Android UI and device chores: showing and hiding the soft keyboard,
 * converting between dp, sp and pixels, reading the app's version, sharing and copying text,
 * opening the app store or other apps, checking connectivity, orientation and screen size,
 * installing an APK and probing for WebView support. Helpers that take no Context, View or
 * Resources read resources and system services from PrefsToastApplication.getInstance(), so that
 * instance must exist before they are called. The only shared state is the cached WebView probe
 * result, which the first isWebViewAvailable call sets and later calls reuse.
 */
package com.evsanor.shichengad.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.widget.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppUtils {

    /**
     * Null until the first isWebViewAvailable probe, then true or false; nothing here resets it,
     * so the first result holds for the rest of the process.
     */
    private static Boolean webViewAvailable;

    /**
     * The value is a whole pixel count widened to float, read from the application's resources
     * rather than from a particular Activity.
     */
    public static float getScreenWidth() {
        return getDisplayMetrics2().widthPixels;
    }

    public static float getScreenHeight() {
        return getDisplayMetrics2().heightPixels;
    }

    /**
     * Clears focus first so the field gives up its cursor; the hide request is matched to the
     * field's window through its window token.
     */
    public static void hideKeyboard(EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Makes the view focusable, requests focus, then shows the keyboard 200 ms later on a Timer
     * thread, so the focus request has settled before showSoftInput runs; a null view is ignored.
     */
    public static void focusAndShowKeyboard(final View view) {
        if (view == null) {
            return;
        }

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        if (!view.isFocused()) {
            view.requestFocus();
        }

        // Each call creates its own Timer, and the task cancels it after its single run so the
        // timer thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
                timer.cancel();

            }
        }, 200);
    }

    /**
     * Acts only when the input method manager reports active; because toggleSoftInput flips the
     * current state, calling this while the keyboard is already shown hides it.
     */
    public static void showKeyboardIfActive(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * When the view's context is an Activity, the Activity's currently focused view replaces the
     * one passed in; otherwise the passed view is used. It returns early on a null view, or when
     * that Activity has nothing focused.
     */
    public static void clearFocusAndHideKeyboard(View view) {

        if (view == null) {
            return;
        }

        Activity activity = null;
        Context context = view.getContext();

        if (context == null || !(context instanceof Activity)) {
            activity = null;
        } else {
            activity = (Activity) context;
        }

        if (activity != null) {
            view = activity.getCurrentFocus();
        }

        if (view == null) {
            return;
        }

        view.clearFocus();

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * peekDecorView returns null when the window has no decor view yet, and in that case nothing
     * is hidden.
     */
    public static void hideKeyboardForActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Flips keyboard visibility: it shows with no flags when hidden and hides with HIDE_NOT_ALWAYS
     * when shown.
     */
    public static void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return PrefsToastApplication.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * Multiplies by density without rounding, e.g. 16 dip at density 2.0 gives 32.0 px.
     */
    public static float dipToPx(float dip) {
        return dip * getDisplayMetrics2().density;
    }

    /**
     * Inverse of dipToPx, e.g. 48 px at density 3.0 gives 16.0 dip.
     */
    public static float pxToDip(float px) {
        return px / getDisplayMetrics2().density;
    }

    /**
     * SP conversion goes through scaledDensity, so it follows the user's font scale, e.g. 14 sp at
     * density 2.0 with font scale 1.15 gives 14 × 2.3 = 32.2 px.
     */
    public static float spToPx(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                resources.getDisplayMetrics());
    }

    /**
     * Same arithmetic as dipToPx(float), but taken from the given Resources' metrics instead of
     * the application's.
     */
    public static float dipToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    /**
     * API 23 added the theme-aware overload; passing a null theme resolves the color with no theme
     * attributes. Older versions use the single-argument form.
     */
    public static int getColorCompat(Resources resources, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(resId, null);
        } else {
            return resources.getColor(resId);
        }
    }

    /**
     * Version code of this app's own package, or 0 if the lookup fails.
     */
    public static int getAppVersionCode() {
        return getVersionCode(PrefsToastApplication.getInstance().getPackageName());
    }

    /**
     * Returns 0 when the package manager cannot find the package.
     */
    public static int getVersionCode(String packageName) {
        try {
            PackageInfo pinfo = PrefsToastApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Returns the fixed placeholder text instead of throwing when the lookup fails.
     */
    public static String getAppVersionName() {

        try {
            PackageInfo pinfo = PrefsToastApplication.getInstance().getPackageManager().getPackageInfo(PrefsToastApplication.getInstance().getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "undefined version name";
        }

    }

    /**
     * The subject extra gets a fixed prefix, and the body is subject and title joined by one
     * space; a chooser is always shown, so the user picks the target app each time.
     */
    public static void shareText(Activity activity, String subject, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, "分享：" + subject);
        intent.putExtra(Intent.EXTRA_TEXT, subject + " " + title);
        activity.startActivity(Intent.createChooser(intent, "选择分享"));
    }

    /**
     * Null or empty text is ignored with no toast; otherwise the text replaces the clipboard
     * contents and a long toast from copy_success confirms it.
     */
    public static void copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) PrefsToastApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);

        PrefsToastApplication.showLongToast(R.string.copy_success);
    }

    /**
     * Opens the store page of this app's own package; a null context is ignored.
     */
    public static void rateApp(Context context) {
        if (context == null) {
            return;
        }
        openMarket(context, context.getPackageName());
    }

    public static void openMarket(Context context, String packageName) {
        if (!hasAppMarket(context)) {
            PrefsToastApplication.showLongToastText("你手机中没有安装应用市场！");
            return;
        }
        Intent localIntent = new Intent(Intent.ACTION_VIEW);

        localIntent.setData(Uri.parse("market://details?id=" + packageName));

        if (localIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(localIntent);
        }
    }

    /**
     * True only when an active network exists and is both available and connected; false when
     * there is no active network.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                PrefsToastApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /**
     * Same test as isNetworkAvailable plus a TYPE_WIFI check, so a connected mobile-data network
     * returns false.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                PrefsToastApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo == null)
            return false;

        if (networkInfo.isAvailable() && networkInfo.isConnected())
            return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        else
            return false;
    }

    /**
     * Null or missing files are ignored. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
     * the installer. From Android 7 the file goes through the app's FileProvider, as a file:// URI
     * may not leave the app there.
     */
    public static void installApk(Context context, File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider"; FileProvider.getUriForFile
            // throws IllegalArgumentException if no configured provider matches it or the file
            // lies outside its configured paths.
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Landscape, square and undefined orientations all return false.
     */
    public static boolean isPortrait() {
        return PrefsToastApplication.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Masks the size bits out of screenLayout, so large and xlarge screens (size values 3 and 4)
     * count as tablets, while small and normal screens (1 and 2) do not.
     */
    public static boolean isTablet() {
        return (PrefsToastApplication.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Starts an explicit launcher component in a new task, so any Context can call it. It returns
     * false only for ActivityNotFoundException; other exceptions, such as SecurityException, reach
     * the caller.
     */
    public static boolean launchApp(Context context, String packageName, String activityName) {

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(packageName, activityName);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setComponent(cn);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * True when at least one installed activity handles ACTION_MAIN with the APP_MARKET category.
     */
    public static boolean hasAppMarket(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.APP_MARKET");

        final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

        return list.size() > 0;
    }

    /**
     * Reports whether the GPS location provider is switched on.
     */
    private boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) PrefsToastApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The first call probes by constructing and destroying a WebView, and any exception marks
     * WebView as unavailable. Later calls return the cached answer and show the toast again each
     * time that answer is false.
     */
    public static boolean isWebViewAvailable(Context context) {

        if (webViewAvailable != null) {
            if (!webViewAvailable) {
                ToastUtils.showToast(context, "Not WebView for you phone");
            }
            return webViewAvailable;
        }

        try {
            WebView webView = new WebView(context);
            // The instance serves only as the probe, so it is destroyed at once.
            webView.destroy();
            webViewAvailable = true;
        } catch (Exception e) {
            e.printStackTrace();
            webViewAvailable = false;
            ToastUtils.showToast(context, "Not WebView for you phone");
        }
        return webViewAvailable;
    }
}
