/*
 * Hosts UserThreadListFragment for one user, whose id arrives as the "uid" extra. start builds the
 * intent and initBundle reads the id back. initWidget places the fragment in the container, and
 * back navigation removes it again.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.fragment.member.UserThreadListFragment;

public class UserThreadActivity extends ToolbarActivity {

    private Fragment fragment;
    private long userId;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserThreadActivity.class);
        intent.putExtra("uid", userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        userId = bundle.getLong("uid", 0);
        // A missing or non-positive uid reads as 0, and then the parent's initBundle decides
        // whether the screen may open.
        return userId > 0 || super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
        // Reuses the fragment if this activity already created one, so repeated initWidget calls
        // attach the same instance.
        if (fragment == null) {
            fragment = UserThreadListFragment.newInstance(userId);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the fragment is removed while the activity is already
        // finishing.
        if (fragment!=null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_thread;
    }

}
