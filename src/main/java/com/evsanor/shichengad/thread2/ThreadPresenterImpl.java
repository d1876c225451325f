/*
 * Drives the thread detail screen by fetching pages of posts with SgcnApi.getThreadPosts2 and
 * forwarding the results to the view and the listener. The fields set by loadThread feed
 * loadNextPage and reloadThread, so calls made before loadThread send zero values. loadThread
 * shows the first response through view.showThread and listener.showThreadDetail, and reports
 * failures as numeric load states on the listener. loadNextPage requests pageNum + 1, appends the
 * posts and advances pageNum only on success. likeThread sends a recommendation request and maps
 * its start, finish, success and failure onto the view's thumb-up calls.
 */
package com.evsanor.shichengad.thread2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.bean.PageViewthreadBean;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.ThumbUpBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.thread.AppExecutors;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.oschina.common.utils.CollectionUtil;

/**
 * @desc 帖子详情页面逻辑控制类文件
 */
public class ThreadPresenterImpl implements ThreadContract.Presenter{


    private final ThreadContract.Listener listener;
    private final ThreadContract.View2 view;
    private PageViewthreadBean currentThread;
    private PageViewthreadBean thread;
    private String pageTitle;
    private long forumId;
    /**
     * The last page loaded. loadThread sets it, each successful loadNextPage advances it, and
     * loadNextPage derives its request from it.
     */
    private int pageNum;
    private long lastPostId;
    private int sortType;
    private long extraId;
    private int nextPage;



    /**
     * Registers itself with the view during construction; no request is sent until loadThread is
     * called.
     */
    public ThreadPresenterImpl(ThreadContract.View2 view, ThreadContract.Listener listener, PageViewthreadBean threadBean) {
        this.view = view;
        this.thread = threadBean;
        this.listener = listener;

        view.setPresenter(this);
    }

    /**
     * 过滤不符合条件的Url
     * @param src 原始Url列表
     * @return 符合条件的Url列表
     */
    private static String[] filterHttpUrls(String[] src) {
        if (src == null || src.length == 0) return null;
        List<String> retList = new ArrayList<>();

        for (String url :
                src) {
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) retList.add(url);
        }

        return CollectionUtil.toArray(retList, String.class);
    }

    @Override
    public void loadNextPage() {

        // Requests the page after pageNum with the parameters stored by loadThread. pageNum only
        // moves in onSuccess, so after a failure the next call asks for the same page again.
        SgcnApi.getThreadPosts2(forumId, pageNum + 1, lastPostId,sortType,extraId, "1",new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                try {
                    // A failed request ends paging with the no-more footer rather than showing an
                    // error state.
                    view.showNoMore();
                    view.onComplete();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {

                try {
                    Type type = new TypeToken<ResultBean<PageViewthreadBean>>() {
                    }.getType();
                    ResultBean<PageViewthreadBean> result = new Gson().fromJson(responseString, type);

                    if(result!=null&&result.isSuccess()){
                        PageViewthreadBean data = result.getResult();

                        nextPage = data.getNextpage();
                        // Advancing by one, rather than taking a page number from the response,
                        // keeps pageNum in step with the request above. After loadThread with page
                        // 1, the first successful call requests page 2 and sets pageNum to 2.
                        pageNum++;
                        List<PostBean> postBeans = data.getPostlist();
                        view.appendPosts(postBeans);
                        // A null result or a null post list makes these calls throw, and the catch
                        // turns that into the no-more footer.
                        if(postBeans.size()==0){
                            view.showNoMore();
                        }
                        // Reaching the last page shows no-more; both checks can fire for the same
                        // response, which calls showNoMore twice.
                        if(data.getNextpage()>=data.getMaxpage()){
                            view.showNoMore();
                        }
                    }else{
                        view.onTabSelected(R.string.footer_type_net_error);
                    }

                    view.onComplete();
                }catch (Exception e){
                    e.printStackTrace();
                    view.showNoMore();
                    view.onComplete();
                }

            }
        });
    }

    @Override
    public void onStart3() {

    }


    @Override
    public void onDestroy() {

    }


    /**
     * 回复操作
     */
    @Override
    public void onReplyClicked() {
        listener.onReplyClicked();
    }

    @Override
    public void reloadThread() {
        // Shows load state 2, then reloads from page 1 with the stored forum id, last post id,
        // sort type and extra id.
        listener.showLoadState(2);
        loadThread(forumId,1,lastPostId,sortType,extraId);
    }


    @Override
    public void loadThread(long forumId, int pageNum, long lastPostId,int sortType,long extraId) {
        // Stored before the request, so loadNextPage and reloadThread reuse these values even if
        // this request fails.
        this.forumId = forumId;
        this.pageNum = pageNum;
        this.lastPostId = lastPostId;
        this.sortType = sortType;
        this.extraId = extraId;


        SgcnApi.getThreadPosts2(forumId, pageNum,lastPostId,sortType,extraId, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                listener.showLoadState(1);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<PageViewthreadBean>>() {
                    }.getType();
                    ResultBean<PageViewthreadBean> result = new Gson().fromJson(responseString, type);

                    // Unlike loadNextPage, a null result is checked here; it is reported as load
                    // state 3, the same as an unsuccessful response or a parse exception.
                    if (result != null && result.isSuccess()&&result.getResult()!=null) {
                        PageViewthreadBean data = result.getResult();
                        view.showThread(data);
                        listener.showThreadDetail(data);
                        // A first response whose nextpage already reaches maxpage shows the
                        // no-more footer at once.
                        if(data.getNextpage()>=data.getMaxpage()){
                            view.showNoMore();
                        }
                    }else{
                        listener.showLoadState(3);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    listener.showLoadState(3);
                }
            }
        });
    }

    @Override
    public void openAttachment(String src,String urlPosition,String cmsId,String urlMimeType) {
        listener.openLink(src, urlPosition, cmsId,urlMimeType);
    }

    @Override
    public void likeThread(PageViewthreadBean item) {
        // The id comes from getThread().getTid(), so both the item and its thread must be
        // non-null.
        SgcnApi.recommendThread(item.getThread().getTid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.showThumbUpError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideThumbUpLoading();
            }

            // onStart and onFinish bracket the request, so the thumb-up loading shown at the start
            // is hidden whether the request succeeds or fails.
            @Override
            public void onStart() {
                super.onStart();
                view.showThumbUpStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    Type type = new TypeToken<ResultBean<ThumbUpBean>>() {
                    }.getType();
                    // Parsed with the Gson from AppExecutors.createGson rather than a new default
                    // Gson; a null result is passed on to the view as is.
                    ResultBean<ThumbUpBean> result = AppExecutors.createGson().fromJson(s, type);

                    view.showThumbUpResult(result);

                }catch (Exception e){
                    e.printStackTrace();
                    // A parse exception is routed to onFailure, so a malformed body shows the same
                    // thumb-up error as a network failure.
                    onFailure(i,headers,s,e);
                }
            }
        });
    }

    @Override
    public void showLoadingView() {
        view.showLoading();
    }
}
