package com.evsanor.shichengad.ui.activity.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActionBarActivity;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.ui.fragment.forum.PostFragment;

/**
 * Editor screen for a new thread, a reply or an edit (FormPostBean.action); PostFragment does the
 * work. Started for a result, the mode is the request code, and on success the result carries
 * action, fid, tid, fast_reply_pid, fast_reply_html and postbean.
 */
public class PostActivity extends BaseActionBarActivity {
    public static final int sNewMode = 0x11;
    public static final int sReplyMode = 0x12;
    public static final int sEditMode = 0x13;

    private static final String KEY_FORM_POST = "formPostBean";

    public static void startPost(Context context, FormPostBean bean) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.putExtra(KEY_FORM_POST, bean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPostForResult(Activity activity, FormPostBean bean, int mode) {
        Intent intent = new Intent(activity, PostActivity.class);
        intent.putExtra(KEY_FORM_POST, bean);
        activity.startActivityForResult(intent, mode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return bundle != null && bundle.getSerializable(KEY_FORM_POST) != null;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // After a re-creation the fragment manager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            PostFragment fragment = new PostFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(KEY_FORM_POST, getIntent().getSerializableExtra(KEY_FORM_POST));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }
}
