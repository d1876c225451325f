package com.evsanor.shichengad.my;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.shichengad.AppRunner;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.MainActivity;
import com.evsanor.shichengad.ui.fragment.nav.MyFragment;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the "my" tests: app start, the app's own login call, the "my" tab. */
final class MySupport {
    private MySupport() {
    }

    /** Launcher -> MainActivity, logged in as user through SgcnApi.login + AccountHelper.login. */
    static MainActivity startLoggedIn(AppRunner runner, String user, String password) throws Exception {
        runner.launch();
        MainActivity main = runner.followTo(MainActivity.class, 10000);
        runner.login(user, password);
        return main;
    }

    /** Taps the "my" tab and waits for the profile of the logged-in user. */
    static MyFragment openMy(AppRunner runner, MainActivity main) throws Exception {
        click(runner, main.findViewById(R.id.nav_item_my));
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
        assertTrue(my != null);
        return my;
    }

    static void click(AppRunner runner, View view) throws Exception {
        runner.idle();
        assertTrue(view.performClick());
        runner.idle();
    }

    /** The list (@id/recyclerView) under root, once it shows at least count rows. */
    static RecyclerView list(AppRunner runner, View root, int count) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        runner.waitFor(() -> {
            found[0] = root.findViewById(R.id.recyclerView);
            return found[0] != null && found[0].getAdapter() != null
                    && ((BaseListAdapter<?>) found[0].getAdapter()).getCount() >= count;
        }, 10000);
        return found[0];
    }

    /** The view of the activity's fragment of class cls, once it exists. */
    static View fragmentView(AppRunner runner, FragmentActivity space, Class<?> cls) throws Exception {
        Fragment[] found = new Fragment[1];
        runner.waitFor(() -> {
            for (Fragment f : space.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0].getView();
    }

    /** The view of row position, once it is laid out. */
    static View row(AppRunner runner, RecyclerView list, int position) throws Exception {
        runner.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps OK on the dialog shown last and returns its message. */
    static String confirm(AppRunner runner) throws Exception {
        runner.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.idle();
        return message;
    }

    /** The class of the activity that activity started last, without starting it. */
    static String started(AppRunner runner, android.app.Activity activity) throws Exception {
        runner.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Rows of a table of the stand-in server's state, matching key = value. */
    static java.util.List<JsonObject> rows(AppRunner runner, String table, String key, long value) {
        synchronized (runner.server.store()) {
            java.util.List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject row : runner.server.store().rows(table)) {
                if (row.has(key) && row.get(key).getAsLong() == value) {
                    out.add(row);
                }
            }
            return out;
        }
    }
}
