/*
 * Hosts a UserFavoriteFragment built for the user id carried by the launch intent. launch stores
 * the id under "uid", initBundle reads it back, and initWidget adds the fragment into
 * R.id.container of the shared user-thread layout.
 */
package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.fragment.member.UserFavoriteFragment;

public class UserFavoriteActivity extends ToolbarActivity {
    private long userId;
    private Fragment fragment;

    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, UserFavoriteActivity.class);
        intent.putExtra("uid", id);
        context.startActivity(intent);
    }

    /**
     * A missing uid reads as 0. Any positive id accepts the bundle at once: for example, uid 42
     * returns true without consulting the base class. Otherwise the base class's answer decides.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        userId = bundle.getLong("uid", 0);
        return userId > 0 || super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
        // The fragment is created only while the field is null, and that same instance is what
        // onBackPressed later removes.
        if(fragment == null) fragment = UserFavoriteFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
