/*
 * Hosts a ForumFragment in the fl_content container below a toolbar. initWidget takes the launch
 * extras, or a new Bundle when there are none. It sets BUNDLE_KEY_TYPE to 0, hands the bundle to
 * the fragment as arguments, and commits a replace transaction.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.ui.fragment.nav.ForumFragment;

public class AllForumsActivity extends ToolbarActivity implements
        View.OnClickListener{

    @BindView(R.id.ll_content)
    LinearLayout mLinerContent;

    private ForumFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AllForumsActivity.class));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allforum;
    }

    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        Bundle bundle = getIntent().getExtras();
        // start adds no extras, so a launch through it gets a fresh Bundle here.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Fragment fg = new ForumFragment();
        // Overwrites any type a caller put in the extras, so the fragment always gets 0.
        bundle.putInt("BUNDLE_KEY_TYPE", 0);
        fg.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in fl_content before adding this one.
        fragmentTransaction.replace(R.id.fl_content, fg);
        fragmentTransaction.commit();
        this.fragment = (ForumFragment) fg;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
