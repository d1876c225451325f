/*
 * Declares the two sides of the post-composing screen: a presenter that gets lifecycle calls,
 * edits to the content and pictures, deletions and the send action, and a view that the presenter
 * reads form values from (title, pictures, anonymity, post bean) and writes results back to
 * (draft, pre-post data, toasts, post result). The presenter holds the view through bind and lets
 * go of it through onDetach.
 */
package com.evsanor.shichengad.forum.post;

import android.content.Context;
import android.os.Bundle;

import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.PageForumPrePostBean;
import com.evsanor.shichengad.bean.PostResultBean;
import com.evsanor.shichengad.bean.base.ResultBean;

public interface PostContract {
    interface Presenter {

        void onCreate(Bundle savedInstanceState);

        void onStart2();

        void onSaveState(Bundle outState);

        void onContentChanged(String s);

        void onPicturesChanged(String[] pictures);

        void onDelete(int item);

        /**
         * 编辑帖子的view和数据关联
         */
        void bind(View2 view,FormPostBean postBean );

        void onDetach();

        void onSend();
    }

    interface View2 {
        Presenter getPresenter();

        /**
         * Fills the form from a saved FormPostBean.
         */
        void showDraft(FormPostBean post);

        /**
         * Shows the page data fetched before posting, as a PageForumPrePostBean.
         */
        void showPrePost(PageForumPrePostBean postBean);

        FormPostBean getPostBean();

        void showToast(String message);

        boolean isAnonymous();

        String getTitle();

        void setTitle(String title);

        String[] getPictures();

        void setPictures(String[] pictures);

        void hideLoading();

        void showPostResult(ResultBean<PostResultBean> result);

        Context getContext();


    }
}
