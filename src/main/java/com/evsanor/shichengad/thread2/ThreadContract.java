/*
 * Declares the contract for the thread detail screen. The presenter loads a thread's first page
 * and later pages of posts, reloads, likes the thread and opens attachment links. View2 receives
 * the thread, post lists to show or append, no-more and loading states, and the thumb-up start,
 * result, error and hide-loading calls. Listener receives screen-level actions such as reply,
 * thread detail, title, refresh state, link opening and numeric load states.
 */
package com.evsanor.shichengad.thread2;

import com.evsanor.shichengad.bean.PageViewthreadBean;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.ThumbUpBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.mvp.BasePresenter2;
import com.evsanor.shichengad.mvp.BaseView;

import java.util.List;

/**
 * @desc 帖子详情页面接口定义类文件
 */
public interface ThreadContract {

    interface View2 extends BaseView<Presenter> {

        /**
         * 显示帖子数据加载的相关信息
         * @param threadBean 服务器端回复的帖子数据
         */
        void showThread(PageViewthreadBean threadBean);

        /**
         * 显示帖子评论列表
         * @param postList 评论列表数据
         */
        void showPosts(List<PostBean> postList);

        void showTitle(String title);

        void showPost(PostBean item);

        void showNoMore();

        void appendPosts(List<PostBean> postList);

        void showLoading();

        void onComplete();

        /**
         * Receives the parsed response as it is, which can be null when the response body is
         * empty.
         */
        void showThumbUpResult(ResultBean<ThumbUpBean> responseString);

        void showThumbUpStart();

        void hideThumbUpLoading();

        void showThumbUpError();
    }

    interface Listener {

        /**
         * 回复帖子Action
         */
        void onReplyClicked();

        /**
         * 显示帖子评论详情详
         * @param threadBean 帖子实体
         */
        void showThreadDetail(PageViewthreadBean threadBean);

        /**
         * 显示帖子标题
         * @param title 帖子标题
         */
        void showTitleText(String title);

        /**
         * 显示评论详情
         * @param postBean 评论的实体
         */
        void showPostDetail(PostBean postBean);

        void setRefreshing(boolean b);

        /**
         * 数据加载完成后的相关操作
         */
        void onRefreshFinished();

        /**
         * openLinks
         * @param url url 地址
         */
        void openLink(String url,String position,String cmsId,String urlMimeType);


        /**
         * 显示加载状态
         * @param loadState 加载状态
         */
        void showLoadState(int loadState);
    }

    interface Presenter extends BasePresenter2 {
        void loadNextPage();

        void onReplyClicked();

        void reloadThread();

        void onStart3();

        void onDestroy();

        /**
         * The implementation stores the first argument as its forum id and sends it as the first
         * parameter of getThreadPosts2; pageToLoad becomes the base page that loadNextPage adds
         * one to.
         */
        void loadThread(long threadId, int pageToLoad, long lastPostId,int sortType,long extraId);

        /**
         * 打开帖子相关的链接
         * @param src 链接地址
         */
        void openAttachment(String src,String urlPosition,String cmsId,String urlMimeType);

        void likeThread(PageViewthreadBean threadBean);

        void showLoadingView();

    }
}
