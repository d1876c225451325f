/*
 * Shows one forum thread: a header row with the title, author, avatar, the thread body in a
 * WebView and a list of recommended threads, followed by a paged reply list with pull-to-refresh.
 * A ThreadContract presenter drives loading: reloadThread leads back to showThread and showPosts,
 * loadNextPage to appendPosts or showNoMore, and onComplete ends the refresh. The threadData
 * field, filled by showThread, is the shared state that click handlers, network callbacks and the
 * @JavascriptInterface methods called from the page all read. Favorite, bump and delete requests
 * go straight to SgcnApi and parse the reply into a ResultBean with Gson, while thumb-up goes
 * through the presenter and returns through the showThumbUp callbacks. setPresenter has to run
 * before initData, which calls the presenter without a null check.
 */
package com.evsanor.shichengad.ui.fragment.forum;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.AppConfig;
import com.evsanor.shichengad.AppPrefs;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.adapter.base.BaseListAdapter;
import com.evsanor.shichengad.ui.base.BaseFragment;
import com.evsanor.shichengad.bean.FavoriteBean;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.PageViewthreadBean;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.PostResultBean;
import com.evsanor.shichengad.bean.ThumbUpBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.bean.page.PageTopicAdminDelPostBean;
import com.evsanor.shichengad.bean.simple.Author;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.listener.TimeListener;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.evsanor.shichengad.thread2.ThreadContract;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.ui.activity.forum.PostActivity;
import com.evsanor.shichengad.ui.activity.member.LoginActivity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.ui.adapter.PostListAdapter;
import com.evsanor.shichengad.ui.adapter.ThreadListAdapter;
import com.evsanor.shichengad.ui.dialog.ReportDialog;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.widget.AvatarView;
import com.evsanor.shichengad.widget.FullWidthScrollView;
import com.evsanor.shichengad.widget.RecyclerRefreshLayout;
import com.evsanor.shichengad.widget.SWebView;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.oschina.common.widget.FlowLayout;

public class ViewthreadFragment extends BaseFragment
        implements ThreadContract.View2, BaseListAdapter.OnItemClickListener,
        RecyclerRefreshLayout.OnRefreshListener, TimeListener, View.OnClickListener {
    /**
     * Inflates the header layout straight into itself (attachToRoot is true), so findViewById on
     * this view reaches the header's title, author, avatar, WebView and recommended list, and the
     * whole view becomes the first row of the reply list.
     */
    private static class HeaderView extends FullWidthScrollView {

        public HeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_viewthread_header, this, true);
        }

    }

    /**
     * Supplied through setPresenter; initData uses it without checking, while onRefreshing and the
     * load-more callbacks check for null first.
     */
    protected ThreadContract.Presenter presenter;
    /**
     * Phone action popup, built lazily by showContactDialog and reused for every later tap on the
     * phone button.
     */
    private com.qmuiteam.qmui.widget.popup.QMUIListPopup actionPopup;
    private FlowLayout flowLayout;
    private long postId;
    @BindView(R.id.ll_fav)
    LinearLayout mLinerFav;
    @BindView(R.id.ll_share)
    LinearLayout mLinerShare;
    @BindView(R.id.fl_thumbup_count)
    FrameLayout mFlThumbCount;
    @BindView(R.id.lay_reply_bar)
    LinearLayout mLinerReplyBar;
    @BindView(R.id.lay_reply_bar_info)
    LinearLayout mLinerReplyBarInfo;
    @BindView(R.id.tv_info_digg)
    TextView mTvInfoDigg;

    @BindView(R.id.iv_info_fav)
    ImageView mIvInfoFav;

    @BindView(R.id.refreshLayout)
    protected RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    private PostListAdapter postAdapter;
    private HeaderView headerView;
    private SWebView webView;
    private NestedScrollView scrollView;
    private TextView titleView;
    private TextView dateView;
    private TextView authorView;
    private ImageView favIcon;
    private TextView replyView;
    private TextView thumbCountView;
    private AvatarView avatarView;
    private ImageView thumbUpIcon;
    private RecyclerView recommendList;
    private ThreadListAdapter recommendAdapter;

    /**
     * The fragment registers itself as the report dialog's listener in showReportDialog. The
     * success toast ("report succeeded, it will be handled soon") is posted to the UI thread, so
     * it shows on the main thread whichever thread makes the call.
     */
    @Override
    public void onTimeChanged(long time) {
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, "举报成功，我们会尽快处理");
            }
        });
    }

    private boolean loaded;
    private long lastRefreshTime = 0;
    /**
     * Null until the presenter first calls showThread. After that it is replaced on each reload
     * and also updated in place by the favorite and thumb-up callbacks.
     */
    private PageViewthreadBean threadData;

    public static ViewthreadFragment newInstance() {
        return new ViewthreadFragment();
    }

    private ReportDialog reportDialog;
    private int pageNo;

    @Override
    @OnClick({R.id.ll_reply2, R.id.ll_info_share, R.id.ll_info_digg, R.id.ll_info_reply, R.id.ll_info_tel, R.id.fl_thumbup_count, R.id.ll_fav, R.id.ll_info_fav, R.id.ll_share})
    public void onClick(View v) {
        // Favorite, bump, reply and thumb-up send a logged-out user to login first. Favorite,
        // share, reply and thumb-up do nothing until thread data has loaded. Share passes an empty
        // post id, which means the whole thread and not a single reply.
        switch (v.getId()) {
            case R.id.ll_fav:
            case R.id.ll_info_fav:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                if (threadData != null)
                    this.toggleFavorite();
                break;
            case R.id.ll_share:
            case R.id.ll_info_share:
                if (threadData != null)
                    presenter.openAttachment(threadData.getThread().getSubject(), threadData.getThread().getSubject(), threadData.getThread().getHref(), "");
                break;
            case R.id.ll_info_digg:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                this.bumpThread();
                break;
            case R.id.ll_info_reply:
            case R.id.ll_reply2:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                if (threadData == null)
                    break;
                FormPostBean post = new FormPostBean();
                post.setAction("reply");
                post.setFid(threadData.getThread().getFid());
                post.setTid(threadData.getThread().getTid());
                // The reply form carries only the action, forum id and thread id. PostActivity is
                // started for a result from the host activity, not from this fragment.
                PostActivity.startPostForResult(getHostActivity(), post, PostActivity.sReplyMode);
                break;
            case R.id.ll_info_tel:
                // The popup is built here if needed and then anchored to the tapped view. When the
                // thread has no phone number, a "no phone number" toast is shown in its place.
                if (!TextUtils.isEmpty(threadData.getThread().getTel())) {
                    showContactDialog(threadData.getThread().getTel());
                    actionPopup.setAnimStyle(3);
                    actionPopup.setPreferredDirection(0);
                    actionPopup.show(v);
                } else {
                    ToastUtils.showToast(context, "暂无电话");
                }
                break;

            case R.id.fl_thumbup_count:
                if (!AccountHelper.isLogin()) {
                    LoginActivity.start(context);
                    return;
                }
                // Once a like has succeeded, isThumbup is true, so further taps send no request.
                if (threadData != null && !threadData.getThread().isThumbup()) {
                    presenter.likeThread(threadData);
                }
                break;

        }
    }

    /**
     * Builds the two-item popup ("send SMS", "call") only once. The click listener captures the
     * phone number from that first call, so later calls reuse both the popup and that number.
     */
    private void showContactDialog(final String phone) {
        if (actionPopup == null) {
            final String[] ads = {"发送短信", "拨打电话"};
            List<String> dataList = new ArrayList<>();
            Collections.addAll(dataList, ads);
            ArrayAdapter adapter = new ArrayAdapter<>(this.context, R.layout.simple_list_item, dataList);
            actionPopup = new com.qmuiteam.qmui.widget.popup.QMUIListPopup(this.context, 2, adapter);
            actionPopup.create(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this.context, 100), com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this.context, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        // SMS is offered only for numbers that PhoneNumberUtils accepts as global
                        // numbers; otherwise the tap just closes the popup. The message body is
                        // the sms_body string formatted with the thread subject.
                        if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                            intent.putExtra("sms_body", getResources().getString(R.string.sms_body, threadData.getThread().getSubject()));
                            startActivity(intent);
                        }
                    } else if (position == 1) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed here.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                    actionPopup.dismiss();
                }
            });
        }
    }

    /**
     * Acts only when there is no data, switching the reply footer to an empty state; with data it
     * leaves the footer as it is.
     */
    private void updateEmptyView(boolean hasData) {
        if (!hasData) {
            postAdapter.setFooterState(5, true);
        }
    }

    @Override
    public void onTabSelected(int tabPos) {
        // tabPos is used as a string resource id, not as an index.
        if (context == null)
            return;

        ToastUtils.showToast(context, context.getResources()
                .getString(tabPos));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_viewthread;
    }

    /**
     * Finds the header's child views, sets up the reply list with the header attached, and then
     * posts the first refresh. Posting it defers onRefreshing until the refresh layout has been
     * laid out, so the spinner can show.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        headerView = new HeaderView(context);
        if (headerView != null) {
            webView = headerView.findViewById(R.id.webView);
            scrollView = headerView.findViewById(R.id.lay_nsv);
            titleView = headerView.findViewById(R.id.tv_title);
            dateView = headerView.findViewById(R.id.tv_pub_date);
            authorView = headerView.findViewById(R.id.tv_author);
            avatarView = headerView.findViewById(R.id.iv_avatar);
            recommendList = headerView.findViewById(R.id.recycler_view_recommand);
            recommendList.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is turned off on both lists so that the recommended list inside the
            // header scrolls together with the outer reply list.
            recommendList.setNestedScrollingEnabled(false);
            recommendAdapter = new ThreadListAdapter(context, 0);
            recommendList.setAdapter(recommendAdapter);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (headerView != null) {
            postAdapter = new PostListAdapter(context, 3);
            postAdapter.setHeaderView(headerView);
        } else {
            postAdapter = new PostListAdapter(context, 2);
        }
        postAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(postAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
        // These views are found in the fragment's own layout, not in the header, so they come from
        // the root view passed in.
        favIcon = view.findViewById(R.id.iv_fav);
        replyView = view.findViewById(R.id.tv_reply);
        thumbCountView = view.findViewById(R.id.tv_thumb_count);
        thumbUpIcon = view.findViewById(R.id.iv_thumbup);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.reloadThread();
        // The listener reads threadData when tapped, so it counts on showThread having run first.
        // Only a positive author id opens the user's space.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (threadData.getThread().getAuthorid() > 0) {
                    UserSpaceActivity.startByUid(context,
                            threadData.getThread().getAuthorid());
                }
            }
        });
    }

    public void validateThread() {
        if (threadData != null) {
            if (threadData.getThread().getTid() <= 0) {
            }
        }
    }

    /**
     * Sends the current favid along with the thread id. On success the local state flips: a thread
     * that was favorited becomes unfavorited with favid 0, and otherwise it takes the favid
     * returned by the server, so the next toggle can refer to it.
     */
    public void toggleFavorite() {
        SgcnApi.updateFavorite(this.threadData.getThread().getTid(), "thread", this.threadData.getThread().getFavid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<FavoriteBean>>() {
                    }.getType();
                    ResultBean<FavoriteBean> message = AppExecutors.createGson().fromJson(responseString, type);
                    if (message != null && message.isSuccess()) {
                        FavoriteBean result = message.getResult();
                        // The branch is chosen from the state before the request, since nothing
                        // changes it until this point. The toast further down reads the new state,
                        // so removing a favorite shows del_favorite_success.
                        if (threadData.getThread().isFavorited()) {
                            threadData.getThread().setFavorited(false);
                            threadData.getThread().setFavid(0);
                            favIcon.setImageResource(R.mipmap.ic_fav_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_fav_pressed);
                        } else {
                            threadData.getThread().setFavorited(true);
                            threadData.getThread().setFavid(result.getFavid());
                            favIcon.setImageResource(R.mipmap.ic_faved_pressed);
                            mIvInfoFav.setImageResource(R.mipmap.ic_faved_pressed);
                        }
                        // Marks the user's own pages for a refresh so their favorite list picks up
                        // the change.
                        AppPrefs.setNeedRefreshMy(context, true);
                        ToastUtils.showToast(context,
                                context.getResources().getString(threadData.getThread().isFavorited() ? R.string.add_favorite_success : R.string.del_favorite_success));
                    } else {
                        // A server message is preferred. Otherwise the fallback text follows the
                        // unchanged state: "cancel favorite failed" if still favorited, else
                        // "favorite failed".
                        if (!TextUtils.isEmpty(message.getMessage())) {
                            ToastUtils.showToast(context, message.getMessage());
                        } else {
                            ToastUtils.showToast(context, threadData.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or UI errors are sent to onFailure so the user sees the same failure
                    // toast as a network error.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(context, threadData.getThread().isFavorited() ? "取消收藏失败" : "收藏失败");
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(getResources().getString(R.string.loading));
                // The favorite button stays disabled from onStart to onFinish, which blocks repeat
                // taps while a request is running.
                mLinerFav.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
                mLinerFav.setEnabled(true);
            }
        });
    }

    /**
     * Bumps the thread by posting a fixed reply through the normal reply API, throttled by the
     * time of the last successful bump.
     */
    private void bumpThread() {
        // Bumps are throttled to the configured interval in seconds
        int intervalSecond = Integer.parseInt(AppConfig.getInstance(context).get("digg_interval"));
        long lastDigg = AppPreferences.getInstance().getLastDiggTime();
        // For example, with digg_interval "30" and a last bump 10 s ago, 10000 < 30000, so a
        // dialog saying "take a break, bump later" is shown with "(bump interval: 30 seconds)"
        // added and nothing is sent. With no earlier bump, lastDigg is 0 and the check is skipped.
        if (lastDigg > 0 && System.currentTimeMillis() - lastDigg < intervalSecond * 1000) {
            String msg = "休息一下，等会再顶吧";
            if (intervalSecond > 0) {
                msg += "\n(顶贴时间间隔：" + intervalSecond + "秒)";
            }
            DialogUtils.getMessageDialog(context, msg).show();
            return;
        }

        FormPostBean post = new FormPostBean();
        post.setAction("reply");
        post.setFid(threadData.getThread().getFid());
        post.setTid(threadData.getThread().getTid());
        // The message text means "bump".
        post.setMessage("顶贴");

        // The second argument "1" is passed the same way in every SgcnApi call in this class.
        SgcnApi.submitPost(post, "1", new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(getResources().getString(R.string.loading));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    Type type = new TypeToken<ResultBean<PostResultBean>>() {
                    }.getType();

                    ResultBean<PostResultBean> result = AppExecutors.createGson().fromJson(response, type);

                    if (result.isSuccess()) {
                        if (webView != null)
                            webView.evaluateJavascript("client_fast_reply('" + result.getResult().getPid() + "', " + AppExecutors.getGson().toJson(result.getResult().getFastReplyHtml()) + ")", null);
                        if (!TextUtils.isEmpty(result.getResult().getMsg())) {
                            ToastUtils.showToast(context, result.getResult().getMsg());
                        } else {
                            ToastUtils.showToastRes(context, R.string.reply_success);
                        }
                        // The throttle clock starts only after a successful bump, so failed
                        // attempts do not count against the interval. The forum is also flagged so
                        // its thread list reloads later.
                        AppPreferences.getInstance().setLastDiggTime(System.currentTimeMillis());
                        AppPreferences.getInstance().setNeedRefreshFid(threadData.getFid());
                        dismissProgressDialog();
                    } else {
                        dismissProgressDialog();
                        // A failed bump shows the server's message in a dialog, not a toast.
                        DialogUtils.getMessageDialog(context, result.getMessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Asks for login with request code 1 when signed out. Otherwise it deletes the reply on the
     * server and, on success, removes its element from the page by id without reloading the
     * thread.
     */
    private void deletePost(int pid, long tid, long fid) {
        if (!AccountHelper.isLogin()) {
            LoginActivity.startForResultFromFragment(ViewthreadFragment.this, 1);
            return;
        }

        // fid is narrowed to int here; the API takes the forum id as an int.
        SgcnApi.deletePost((int) fid, tid, pid, "1", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logInfo("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();

                    ResultBean<PageTopicAdminDelPostBean> result = AppExecutors.createGson().fromJson(responseString, type);
                    if (result != null && result.isSuccess()) {
                        // The page update is posted to the UI thread because WebView methods have
                        // to be called on the main thread.
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // evaluateJavascript is only available from API 19
                                if (Build.VERSION.SDK_INT < 19) {
                                    webView.loadUrl("javascript:remove_div_id('" + result.getResult().getPid() + "')");
                                } else {
                                    webView.evaluateJavascript("javascript:remove_div_id('" + result.getResult().getPid() + "')", null);
                                }
                            }
                        });

                        ToastUtils.showToastRes(context, R.string.delete_success);
                    } else {
                        ToastUtils.showToastRes(context, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Same login handling as deletePost. On success it shows a toast and then calls the
     * presenter's onReplyClicked on the UI thread.
     */
    private void deleteThread(int tid, long pid, long fid) {
        if (!AccountHelper.isLogin()) {
            LoginActivity.startForResultFromFragment(ViewthreadFragment.this, 1);
            return;
        }

        // js_deleteThread passes (pid, tid, fid), so the thread id arrives here in pid.
        SgcnApi.deleteThread((int) fid, pid, tid, "1", new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.logInfo("responseString:" + responseString);
                try {
                    Type type = new TypeToken<ResultBean<PageTopicAdminDelPostBean>>() {
                    }.getType();

                    ResultBean<PageTopicAdminDelPostBean> message = AppExecutors.createGson().fromJson(responseString, type);
                    if (message != null && message.isSuccess()) {
                        ToastUtils.showToastRes(context, R.string.delete_success);
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.onReplyClicked();
                            }
                        });
                    } else {
                        ToastUtils.showToastRes(context, R.string.delete_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Stores the presenter that drives loading; initData and the load callbacks depend on it being
     * set first.
     */
    @Override
    public void setPresenter(ThreadContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        // Does nothing once the header, adapter or refresh layout is gone, so a late callback
        // after teardown is ignored.
        if (postAdapter == null || mRefreshLayout == null || headerView == null)
            return;

        mRefreshLayout.onComplete();
        // The empty state is chosen from the adapter's total item count after the load ends.
        updateEmptyView(postAdapter.getItems().size() != 0);
    }

    /**
     * Adds a page of replies below the existing ones. A null or empty page turns off load-more; a
     * non-empty page sets footer state 8.
     */
    @Override
    public void appendPosts(final List<PostBean> posts) {
        if (postAdapter == null) {
            return;
        }
        postAdapter.addAll(posts);
        if (posts != null && posts.size() > 0) {
            postAdapter.setFooterState(8, true);
        } else {
            mRefreshLayout.setCanLoadMore(false);
        }
    }

    @Override
    public void showLoading() {

        // Scrolls both the header's own scroll view and the reply list back to the top before a
        // reload.
        if (scrollView != null)
            scrollView.scrollTo(0, 0);
        if (mRecyclerView != null)
            mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showTitle(String title) {

    }

    /**
     * threadData is stored before the context check, so click handlers and page callbacks can see
     * the data even when the view is no longer attached.
     */
    @Override
    public void showThread(PageViewthreadBean threadBean) {
        threadData = threadBean;
        if (context == null)
            return;

        titleView.setText(threadData.getThread().getSubject());
        dateView.setText(threadData.getThread().getDateline());
        authorView.setText(threadData.getThread().getAuthor());
        Author author = new Author();
        author.setAvatar(threadData.getThread().getAvatar());
        avatarView.setup(author);
        // The context is cast to Runnable, so the host activity has to implement Runnable or this
        // line throws ClassCastException.
        webView.loadDetailWithDomain(threadData.getThread().getMessage(), (Runnable) context);
        if (threadData.getPostlist() != null) {
            showPosts(threadData.getPostlist());
        }


        // INVISIBLE, not GONE, keeps the count's space in the layout, so the thumb-up icon does
        // not move when the count appears.
        if (threadBean.getThread().getThumbup_num() > 0) {
            thumbCountView.setVisibility(View.VISIBLE);
            thumbCountView.setText("" + threadBean.getThread().getThumbup_num());
        } else {
            thumbCountView.setVisibility(View.INVISIBLE);
        }

        if (threadBean.getThread().isFavorited()) {
            favIcon.setImageResource(R.mipmap.ic_faved_pressed);
        } else {
            favIcon.setImageResource(R.mipmap.ic_fav_pressed);
        }

        if (threadBean.getThread().isThumbup()) {
            thumbUpIcon.setSelected(true);
        } else {
            thumbUpIcon.setSelected(false);
        }
        // Exactly one of the two bottom bars is visible: the info bar for info threads, the normal
        // reply bar otherwise.
        mLinerReplyBar.setVisibility(threadData.getThread().isInfo() ? View.GONE : View.VISIBLE);
        mLinerReplyBarInfo.setVisibility(threadData.getThread().isInfo() ? View.VISIBLE : View.GONE);
        if (threadData.getRecommandList() != null && threadData.getRecommandList().size() > 0) {
            recommendAdapter.resetItem(threadData.getRecommandList());
        } else {
            recommendList.setVisibility(View.GONE);
        }
        // Logs a view event with forum id, thread id and the info flag, all as strings ("1" or "0"
        // for the flag).
        Bundle params = new Bundle();
        params.putString("fid", "" + threadData.getForum().getFid());
        params.putString("tid", "" + threadData.getThread().getTid());
        params.putString("isinfo", threadData.getThread().isInfo() ? "1" : "0");
        analytics.logEvent("android_viewthread", params);
    }

    /**
     * Called from the posted runnable in initViews and by pull-to-refresh. It sets the refresh
     * spinner and loading flag before asking the presenter to reload.
     */
    @Override
    public void onRefreshing() {
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnLoading(true);
        if (presenter != null) {
            presenter.reloadThread();
        }

    }

    @Override
    public void showPosts(List<PostBean> posts) {
        if (postAdapter == null)
            return;

        // A full reset turns load-more back on, since appendPosts may have turned it off after the
        // last page.
        mRefreshLayout.setCanLoadMore(true);
        postAdapter.resetItem(posts);

    }

    @Override
    public void showPost(PostBean post) {

    }

    @Override
    public void showNoMore() {
        if (postAdapter == null)
            return;

        // Called by the presenter when no further pages exist; the footer is set to state 1.
        postAdapter.setFooterState(1, true);
    }

    /**
     * The server's recommend_add is taken as the new like count. For example, a value of 5 shows
     * "5", stores thumbup_num 5 and marks the thread and icon as liked. When recommend_add is zero
     * or less, nothing changes and the failure text is shown even though the request succeeded.
     */
    @Override
    public void showThumbUpResult(ResultBean<ThumbUpBean> result) {
        if (result != null && result.isSuccess()) {
            ThumbUpBean threadBean = result.getResult();
            if (threadBean.getRecommend_add() > 0) {
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (thumbCountView.getVisibility() != View.VISIBLE)
                            thumbCountView.setVisibility(View.VISIBLE);
                        thumbCountView.setText("" + threadBean.getRecommend_add());
                        threadData.getThread().setThumbup_num(threadBean.getRecommend_add());
                        threadData.getThread().setThumbup(true);
                        thumbUpIcon.setSelected(true);
                    }
                });
            }

            ToastUtils.showToast(context,
                    context.getResources().getString(
                            threadBean.getRecommend_add() > 0 ? R.string.add_thumbup_success
                                    : R.string.add_thumbup_faile));
        } else {
            // Without a successful result, the server's message is preferred and the generic
            // failure string is the fallback.
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.showToast(context, result.getMessage());
            } else {
                ToastUtils.showToast(context, context.getResources().getString(R.string.add_thumbup_faile));
            }
        }
    }

    /**
     * Shows the progress dialog and disables the thumb-up button on the UI thread, since the
     * presenter may call this from another thread. hideThumbUpLoading reverses both.
     */
    @Override
    public void showThumbUpStart() {
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(getResources()
                        .getString(R.string.loading));
                mFlThumbCount.setEnabled(false);
            }
        });
    }

    @Override
    public void hideThumbUpLoading() {
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                mFlThumbCount.setEnabled(true);
            }
        });
    }

    @Override
    public void showThumbUpError() {
        ToastUtils.showToast(context, context.getResources().getString(R.string.add_thumbup_faile));
    }

    /**
     * Called from page script. A signed-out user is sent to login, and otherwise the report dialog
     * opens on the UI thread. The values go to showReportDialog in this order: pid into its uid
     * slot, fid into its pid slot and 0 as tid. tid is not used.
     */
    @JavascriptInterface
    public void report(String fid, String tid, String pid) {
        if (!AccountHelper.isLogin()) {
            LoginActivity.start(context);
            return;
        }
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showReportDialog("post", Long.parseLong(pid), Integer.parseInt(fid), 0, threadData.getThread().getHref());
            }
        });
    }

    /**
     * Shares the thread link with a post id from the page, unlike the share buttons, which pass an
     * empty one.
     */
    @JavascriptInterface
    public void js_share(String pid) {
        presenter.openAttachment(threadData.getThread().getSubject(), threadData.getThread().getSubject(), threadData.getThread().getHref(), pid);
    }

    /**
     * The confirmation ("delete this reply?", with "delete" and "cancel") is built on the UI
     * thread because this runs on the WebView's script thread. Only the confirm button parses the
     * ids and calls deletePost.
     */
    @JavascriptInterface
    public void js_deletePost(String pid, String tid, String fid) {
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getConfirmDialog(context, "提示", "确定要删除此回复吗？", "删除", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePost(Integer.parseInt(pid), Long.parseLong(tid), Long.parseLong(fid));
                    }
                }).show();
            }
        });
    }

    /**
     * Same confirmation flow for a whole thread. The page's pid and tid go into deleteThread's tid
     * and pid parameters, in that order.
     */
    @JavascriptInterface
    public void js_deleteThread(String pid, String tid, String fid) {
        getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.getConfirmDialog(context, "提示", "确定要删除此主题吗？", "删除", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteThread(Integer.parseInt(pid), Long.parseLong(tid), Long.parseLong(fid));
                    }
                }).show();
            }
        });
    }

    /**
     * One ReportDialog is created lazily and kept, with this fragment as its listener. Each call
     * builds and shows a new dialog from it with the given values.
     */
    protected void showReportDialog(String subject, long uid, int pid, long tid, String url) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            reportDialog.setListener(this);
        }
        reportDialog.createReportDialog(this.context, subject, uid, pid, tid, url).show();
    }

    @Override
    public void onItemClick(int position, long itemId) {

    }

    /**
     * Does the same as onLoadMore: sets footer state 8 and asks the presenter for the next page,
     * skipping either step if its object is missing.
     */
    public void onLoadMoreRetry() {
        if (postAdapter != null)
            postAdapter.setFooterState(8, true);
        if (this.presenter != null)
            presenter.loadNextPage();
    }

    /**
     * Called by the refresh layout when the list reaches the end while load-more is on.
     */
    @Override
    public void onLoadMore() {
        if (postAdapter != null)
            postAdapter.setFooterState(8, true);
        if (this.presenter != null)
            presenter.loadNextPage();
    }
}
