/*
 * Lists the forums of one group. start puts the group id and name into the intent, and initBundle
 * reads them back. initWidget shows the name as the toolbar title. onLoadStart requests the
 * group's forums, and the base class fills the list from the response. Selecting an item opens its
 * redirect url when it has one, or else the forum by its fid.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.base.activities.BaseRecyclerViewActivity;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.adapter.ForumGroupAdapter;
import com.evsanor.shichengad.utils.BrowserUtils;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

public class ForumGroupActivity
        extends BaseRecyclerViewActivity<ForumBean> {

    private int groupId;
    private String groupName;

    /**
     * Extra keys shared by start and initBundle; both sides must use the same strings.
     */
    public static final String GID_KEY = "bundle_key_gid";
    public static final String NAME_KEY = "bundle_key_name";

    public static void start(Context context, int gid, String name) {
        Intent intent = new Intent(context, ForumGroupActivity.class);
        intent.putExtra(GID_KEY, gid);
        intent.putExtra(NAME_KEY, name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_group;
    }

    @Override
    protected Class<ForumBean> getEntityClass() {
        return ForumBean.class;
    }

    @Override
    protected String getClassName() {
        // Differs per group, for example "forum_group_12" for group 12.
        return "forum_group_" + groupId;
    }

    @Override
    protected boolean isEmptyLayoutMode() {
        return true;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new ForumGroupAdapter(this, 0);
    }

    @Override
    protected Type getItemType() {
        return new TypeToken<ResultBean<PageBean<ForumBean>>>(){}.getType();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing id becomes 0 and a missing name becomes null.
        groupId = bundle.getInt(GID_KEY, 0);
        groupName = bundle.getString(NAME_KEY);
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        setupBackNavigation();
        // A null or empty name leaves the toolbar's default title.
        if (!TextUtils.isEmpty(groupName)) {
            getSupportActionBar().setTitle(groupName);
        }
    }

    @Override
    protected void onLoadStart() {
        super.onLoadStart();
        // Unlike the paged requests, no page number is passed; each load asks for the same group.
        SgcnApi.getForumGroup(groupId, "1", responseHandler);
    }

    @Override
    protected void onItemSelected(ForumBean itemBean, int position) {
        super.onItemSelected(itemBean, position);
        // A null or empty redirect falls through to opening the forum by its fid.
        if (itemBean.getRedirect() != null && !itemBean.getRedirect().equals("")) {
            BrowserUtils.openUrl(this, adapter.getItem(position).getRedirect());
        } else {
            BrowserUtils.openForum(this, adapter.getItem(position).getFid());
        }
    }
}
