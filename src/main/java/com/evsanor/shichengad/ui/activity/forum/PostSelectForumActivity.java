/*
 * Shows a two-column picker of forums for starting a new post: parent forums on the left, the
 * selected parent's sub-forums on the right. initData reads a forum page from the cache under
 * ForumFragment.cacheKey and only asks the server when nothing is cached; both paths end in
 * setupLists, which builds the two adapters. Tapping a parent swaps the right column; tapping a
 * child requires login and then opens an image picker, a thread-sort dialog or PostActivity. The
 * static mode, set by the start methods before launch, decides whether parents are cut down to a
 * fixed fid set.
 */
package com.evsanor.shichengad.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.base.activities.ToolbarActivity;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.base.PageBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.media.SelectImageActivity;
import com.evsanor.shichengad.main.media.image.MediaPicker;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.fragment.nav.ForumFragment;
import com.evsanor.shichengad.utils.CacheUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.dialog.SortSelectDialog;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发帖板块选择
 */

public class PostSelectForumActivity
        extends ToolbarActivity
        implements View.OnClickListener {

    /**
     * mode is static, so it is shared across instances and must be set before startActivity; the
     * most recent start call decides what the next screen shows.
     */
    public  static  final  int MODE_ALL		 = 0;
    public  static  final  int MODE_FILTERED = 1;
    // 0.全部 1.过滤
    private static int mode = 0;

    @BindView(R.id.container)
    LinearLayout        mContainer;
    @BindView(R.id.rv_parent)
    RecyclerView        mParentRecyclerView;
    @BindView(R.id.rv_child)
    RecyclerView        mChildRecyclerView;
    /**
     * selectedPosition and selectedForum must name the same parent: the position drives
     * highlighting, while child taps index into selectedForum's subforums.
     */
    private ParentForumAdapter  parentAdapter;
    private ChildForumAdapter   childAdapter;
    private PageBean<ForumBean> pageData;
    /**
     * Replaced wholesale in setupLists by the page's items or by a filtered copy of them.
     */
    private List<ForumBean>     forums        = new ArrayList<>();
    private ForumBean           selectedForum;
    /**
     * Defaults to 0, so the first parent row is highlighted on the first bind.
     */
    private int                 selectedPosition;
    private SortSelectDialog    threadSortDialog;

    /**
     * 从服务器加载圈子数据
     */
    private void loadForumsFromServer() {
        SgcnApi.getForumIndex("1",
                new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        // The TypeToken keeps the full nested generic type, so Gson builds
                        // ResultBean, PageBean and ForumBean objects instead of plain maps.
                        Type type = new TypeToken<ResultBean<PageBean<ForumBean>>>() {}.getType();
                        ResultBean<PageBean<ForumBean>> resultBean = AppExecutors.getGson().fromJson(response, type);

                        // Only a successful result replaces pageData and builds the lists;
                        // anything else leaves the screen empty.
                        if (resultBean.isSuccess()) {
                            pageData = resultBean.getResult();
                            setupLists();
                        }
                    }
                });
    }


    /**
     * Needs pageData to be non-null and the views to be bound already; it runs either with cached
     * data from initData or after a successful server load.
     */
    private void setupLists() {
        forums = pageData.getItems();
        // dispatchMessage is overridden, so every message is handled directly. ParentForumAdapter
        // posts what=1 with the row index whenever it binds the selected row, which is how the
        // right column is filled before any tap: on first layout row 0 binds, posts 0, and the
        // child list gets forums.get(0)'s subforums.
        Handler messageHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        int position = (int) msg.obj;
                        if (position != -1) {
                            List<ForumBean> firstLabelCategories = forums.get(position).getSubforums();
                            // Unlike the parent click handler, a null or empty subforum list here
                            // leaves the child list unchanged rather than clearing it.
                            if (firstLabelCategories != null && firstLabelCategories.size() > 0) {
                                childAdapter.resetItem(firstLabelCategories);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };


        // Keeps only the six listed fids, in their original order; for items with fids 0, 5, 1257
        // the result is 0, 1257. A new list is built, so pageData's items are not altered.
        if (mode == MODE_FILTERED) {
            List<ForumBean> tmp = new ArrayList<>();
            for (int i = 0; i < forums.size(); i ++) {
                if (forums.get(i).getFid() == 0 ||
                        forums.get(i).getFid() == 1256 ||
                        forums.get(i).getFid() == 1257 ||
                        forums.get(i).getFid() == 2578 ||
                        forums.get(i).getFid() == 1163 ||
                        forums.get(i).getFid() == 2446) {
                    tmp.add(forums.get(i));
                }
            }
            forums = tmp;
        }

        // With no forums left, neither adapter is created and both columns stay blank.
        if (forums.size() == 0) {
            return;
        }

        parentAdapter = new ParentForumAdapter(this, forums, messageHandler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mParentRecyclerView.setLayoutManager(layoutManager);
        mParentRecyclerView.setAdapter(parentAdapter);
        // Pairs with selectedPosition's default of 0, so the first parent is both highlighted and
        // the source for child taps.
        selectedForum = forums.get(0);
        childAdapter = new ChildForumAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        mChildRecyclerView.setLayoutManager(layoutManager);

        mChildRecyclerView.setAdapter(childAdapter);

        parentAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                try {
                    // position indexes the same list the parent adapter holds, so row and forum
                    // always agree.
                    selectedForum = forums.get(position);
                    selectedPosition = position;
                    List<ForumBean> subForums = selectedForum.getSubforums();
                    if (null != subForums && subForums.size() > 0) {
                        childAdapter.resetItem(subForums);
                    } else {
                        // A parent without subforums empties the right column so it cannot show
                        // the previous parent's children.
                        childAdapter.clear();
                    }

                    // Rebinding every row moves the highlight; binding the newly selected row also
                    // posts a handler message, which resets the child list to the same subforums
                    // again.
                    parentAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        childAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long id) {
                // Without a login the tap is dropped after the login screen opens, so the user has
                // to tap the child again once logged in.
                if (! AccountHelper.isLogin()) {
                    LoginActivity.startForResult(PostSelectForumActivity.this, 1);
                    return;
                }

                // position indexes selectedForum's subforums because the child adapter was last
                // filled from that same parent.
                ForumBean forum = selectedForum.getSubforums().get(position);
                if (forum.getFid() == 1344) {
                    // Multi-select with at most 9 images; once images are chosen, PostActivity
                    // opens with the image paths and fid 1344 for a new thread.
                    SelectImageActivity.show(PostSelectForumActivity.this,
                            new MediaPicker.ImagePickerBuilder()
                                    .setMultiSelect(true)
                                    .setSelectCount(9)
                                    .setCallback(new MediaPicker.ImageSelectCallback() {

                                        @Override
                                        public void doSelected(String[] imgPath) {
                                            List<String> images = new ArrayList<>();
                                            images.addAll(Arrays.asList(imgPath));
                                            FormPostBean formPostBean = new FormPostBean();
                                            formPostBean.setAction("newthread");
                                            formPostBean.setSrcImages(imgPath);
                                            formPostBean.setFid(1344);
                                            PostActivity.startPostForResult(PostSelectForumActivity.this,
                                                    formPostBean, PostActivity.sNewMode);
                                        }
                                    })
                                    .build());
                } else {
                    // Forums with at least one thread-sort type go through SortSelectDialog; all
                    // others open PostActivity directly with action newthread and the forum's fid.
                    if (null != forum && null != forum.getThreadsorts() && forum.getThreadsorts().getTypes().size() > 0) {
                        // The dialog is created once and reused; setForum before each show points
                        // it at the tapped forum.
                        if (null == threadSortDialog) {
                            threadSortDialog = new SortSelectDialog(PostSelectForumActivity.this, true);
                        }
                        threadSortDialog.setForum(forum);
                        threadSortDialog.show();
                    } else {
                        FormPostBean formPostBean = new FormPostBean();
                        formPostBean.setAction("newthread");
                        formPostBean.setFid(forum.getFid());
                        PostActivity.startPostForResult(PostSelectForumActivity.this, formPostBean, PostActivity.sNewMode);
                    }
                }

            }
        });

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PostSelectForumActivity.class);
        // Resets the static mode, since a value left by an earlier startWithMode call would
        // otherwise still apply.
        mode = MODE_ALL;
        context.startActivity(intent);
    }

    public static void startWithMode(Context context, int mode) {
        Intent intent = new Intent(context, PostSelectForumActivity.class);
        // Any int is accepted; only MODE_FILTERED changes behaviour, and every other value shows
        // all forums.
        PostSelectForumActivity.mode = mode;
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        super.initData();
        // The cache is read first so the lists can appear without a network round trip; the server
        // is queried only when nothing is cached.
        pageData = CacheUtils.readObject(this,
                ForumFragment.cacheKey,
                new TypeToken<PageBean<ForumBean>>() {}.getType());
        if (pageData == null) {
            loadForumsFromServer();
        } else {
            setupLists();
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        setupBackNavigation();
    }


    /**
     * Receives root-view clicks through the view binding; with only a default case, no click has
     * any effect.
     */
    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_selectforum;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The fid extra defaults to 0, which also covers a null intent. If PostActivity returns
        // RESULT_OK with fid 42, forum 42 opens with action newthread; a missing fid gives 0 and
        // nothing opens.
        int  postFid = 0;
        if (null != data) {
            postFid = data.getIntExtra("fid", 0);
        }
        LogUtils.logDebug("requestCode", "" + requestCode);
        LogUtils.logDebug("resultCode", "" + resultCode);
        LogUtils.logDebug("postFid", "" + postFid);
        if (requestCode == PostActivity.sNewMode && resultCode == RESULT_OK && postFid > 0) {
            ForumdisplayActivity.startForumWithAction(this, postFid, "newthread");
        }
    }

    /**
     * 版块父节点Adapter
     */
    class ParentForumAdapter extends BaseListAdapter<ForumBean> {

        private final Handler messageHandler;

        public ParentForumAdapter(Context context, List<ForumBean> list, Handler messageHandler) {
            super(context, 0);
            // The adapter keeps the caller's list as its items, so it reads the same list the
            // activity's click handler indexes.
            this.mItems = list;
            this.messageHandler = messageHandler;
        }


        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ParentViewHolder(inflater.inflate(R.layout.item_area_parent,
                    parent,
                    false));
        }

        @Override
        protected void onBindItem(RecyclerView.ViewHolder holder, ForumBean forum, int position) {
            if (forum == null) {
                return;
            }

            ParentViewHolder viewHolder = (ParentViewHolder) holder;

            // Views are recycled, so both branches must set the background and text colour;
            // otherwise a reused row would keep an old highlight.
            holder.itemView.setSelected(selectedPosition == position);
            if (selectedPosition == position) {
                viewHolder.mRootView.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.mTitle.setTextColor(getResources().getColor(R.color.orange_a700));
                // Posted on every bind of the selected row, so scrolling that row back into view
                // reloads its subforums into the right column.
                Message msg = new Message();
                msg.obj = position;
                msg.what = 1;
                messageHandler.sendMessage(msg);
            } else {
                viewHolder.mRootView.setBackgroundColor(getResources().getColor(R.color.trans));
                viewHolder.mTitle.setTextColor(getResources().getColor(R.color.day_textColor));
            }
            viewHolder.mTitle.setText(forum.getName());
        }
    }


    /**
     * 版块子节点Adapter
     */
    class ChildForumAdapter extends BaseListAdapter<ForumBean> {

        /**
         * Starts empty; items arrive through resetItem from the handler or from a parent tap.
         */
        public ChildForumAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ChildViewHolder(inflater.inflate(R.layout.item_area_child,
                    parent,
                    false));
        }

        @Override
        protected void onBindItem(RecyclerView.ViewHolder holder, ForumBean forum, int position) {
            if (forum == null) {
                return;
            }

            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            viewHolder.mTitle.setText(forum.getName());
        }
    }

    /**
     * 主版Holder
     */
    class ParentViewHolder
            extends
            RecyclerView.ViewHolder {

        @BindView(R.id.ll_rootview)
        LinearLayout mRootView;
        @BindView(R.id.tv_content)
        TextView     mTitle;

        ParentViewHolder(View itemView) {
            super(itemView);
            // Fills mRootView and mTitle from the row view, which onBindItem relies on when it
            // colours and labels the row.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 子版Holder
     */
    class ChildViewHolder
            extends
            RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView mTitle;

        ChildViewHolder(View itemView) {
            super(itemView);
            // Fills mTitle from the row view before any bind sets its text.
            ButterKnife.bind(this, itemView);
        }
    }


}
