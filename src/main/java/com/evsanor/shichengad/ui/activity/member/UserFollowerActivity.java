/*
 * Hosts a UserFollowerFragment for the user id carried by the launch intent, and can title the
 * screen with that user's name. Both launch methods write the id under "uid"; launchWithUsername
 * also writes "username". initBundle reads both back, and initWidget uses the name for the toolbar
 * title and the fragment, then adds the fragment into R.id.container.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.fragment.member.UserFollowerFragment;

public class UserFollowerActivity extends ToolbarActivity {
    private long userId;
    private String username;
    private Fragment fragment;

    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, UserFollowerActivity.class);
        intent.putExtra("uid", id);
        context.startActivity(intent);
    }

    public static void launchWithUsername(Context context, long id, String username) {
        Intent intent = new Intent(context, UserFollowerActivity.class);
        intent.putExtra("uid", id);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing uid reads as 0. After plain launch there is no "username" extra, so username
        // stays null. A positive id returns true without asking the base class.
        userId = bundle.getLong("uid", 0);
        username = bundle.getString("username");
        return userId > 0 || super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
        
        // With no name, as after launch(), the base title stays unchanged. Otherwise the title is
        // the name followed by a fixed suffix.
        if (!TextUtils.isEmpty(username)) {
            getSupportActionBar().setTitle(username + "的听众");
        }
        
        // The fragment is built once and reused if the field is already set. A null username is
        // passed to it as is.
        if(fragment == null) {
            fragment = UserFollowerFragment.newInstanceWithName(userId, username);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the hosted fragment is removed if one was created.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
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
