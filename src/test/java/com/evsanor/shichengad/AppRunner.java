package com.evsanor.shichengad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.evsanor.shichengad.bean.UserBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.notice.NoticeManager;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import forumstub.ForumServer;

/**
 * Runs the app as the system would: the stand-in forum server on a free 127.0.0.1 port, the app's
 * server setting pointed at it, the manifest's LAUNCHER activity, then each activity the app starts.
 */
public class AppRunner implements AutoCloseable {

    public final ForumServer server;
    public final Application app;
    public final List<Activity> activities = new ArrayList<>();

    public AppRunner() throws Exception {
        server = new ForumServer(0);
        server.start();
        // The seed offers a newer version, which every start of the main screen would prompt for:
        // here the server's version is the installed one until a test raises it.
        server.store().db.getAsJsonObject("version").addProperty("versioncode", AppUtils.getAppVersionCode());
        app = RuntimeEnvironment.getApplication();
        // A second runner in one test starts the app anew: what the earlier one started is not followed.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        AppPreferences.getInstance().setApiUrl(server.baseUrl());
        // widget.ToastUtils makes its shared toast with Toast.makeText(context, null, ..), which
        // Robolectric's ShadowToast cannot take (a device can); give it one made with "".
        Field shared = com.evsanor.shichengad.widget.ToastUtils.class.getDeclaredField("toast");
        shared.setAccessible(true);
        shared.set(null, Toast.makeText(app, "", Toast.LENGTH_SHORT));
        // ButterKnife's debounce flag is static: a click re-enables it on the next loop turn, which a
        // previous test's ended looper never runs.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // NoticeManager's listeners are static: the fragments of an earlier runner's app are not told
        // (a stale "my" page would log this app out when the counters show another session).
        Field notifies = NoticeManager.class.getDeclaredField("sNotifies");
        notifies.setAccessible(true);
        ((List<?>) notifies.get(null)).clear();
    }

    /** Starts the LAUNCHER activity of the manifest. */
    public Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        return start(launch);
    }

    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        activities.add(activity);
        return activity;
    }

    /** Runs the main looper (and real time, for the app's worker threads) until the current activity starts another, then starts that one. */
    public Activity next(long timeoutMillis) throws Exception {
        Activity current = current();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent started = shadowOf(current).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(app).getNextStartedActivity();
            }
            if (started != null) {
                if (started.getComponent() == null) {
                    return null;
                }
                return start(started);
            }
        }
        return null;
    }

    /** Follows started activities until one of the given class is in front. */
    public <T extends Activity> T followTo(Class<T> cls, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!cls.isInstance(current()) && System.currentTimeMillis() < end) {
            if (next(end - System.currentTimeMillis()) == null) {
                break;
            }
        }
        if (!cls.isInstance(current())) {
            fail("did not reach " + cls.getSimpleName() + ", now at " + current().getClass().getSimpleName());
        }
        return cls.cast(current());
    }

    /** Logs in through the app's own login call (SgcnApi.login + AccountHelper.login), as the login screen does. */
    public void login(String user, String password) throws InterruptedException {
        AccountHelper.logout(null, null);
        SgcnApi.login("username", user, password, null, null, null, null, null, null, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                ResultBean<UserBean> bean = AppExecutors.getGson().fromJson(body, new TypeToken<ResultBean<UserBean>>() {}.getType());
                AccountHelper.login(bean.getResult(), headers);
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable t) {
            }
        });
        waitFor(AccountHelper::isLogin, 10000);
    }

    /** Lets the app's background work (HTTP callbacks, worker threads) run for a moment. */
    public void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
    }

    /** Idles until the condition holds. */
    public void waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            idle();
        }
    }

    public Activity current() {
        return activities.get(activities.size() - 1);
    }

    @Override
    public void close() {
        server.stop();
    }
}
