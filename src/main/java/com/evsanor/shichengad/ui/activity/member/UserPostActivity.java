package com.evsanor.shichengad.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.fragment.member.UserPostListFragment;

/**
 * A user's replies: hosts UserPostListFragment for the uid it is started with.
 */
public class UserPostActivity extends ToolbarActivity {

    private long userId;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserPostActivity.class);
        intent.putExtra("uid", userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        userId = bundle == null ? 0 : bundle.getLong("uid", 0);
        return userId > 0 || super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setStatusBarDarkDefault();
        setupBackNavigation();
        setTitle(R.string.user_post_title);
        // After a recreation the fragment manager restores the fragment by itself.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, UserPostListFragment.newInstance(userId));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_thread;
    }
}
