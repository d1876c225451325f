package com.evsanor.shichengad.main.notice;

import com.evsanor.shichengad.MainApplication;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Keeps the unread counters (NoticeBean, saved across runs) and tells the registered NoticeNotify
 * listeners. The counters come from extends/get_notice; clearNotices marks the notices read on the
 * server (extends/clear_notice) and then reloads them. All calls are made on the main thread.
 */
public final class NoticeManager {

    private static final List<NoticeNotify> sNotifies = new ArrayList<>();
    private static NoticeBean sNotice;

    private NoticeManager() {
    }

    private static NoticeBean notice() {
        if (sNotice == null) {
            sNotice = NoticeBean.getInstance(MainApplication.getInstance2());
        }
        return sNotice;
    }

    /**
     * Registers the listener, hands it the stored counters at once and asks the server for fresh
     * ones. Each bind needs its unBindNotify.
     */
    public static void bindNotify(NoticeNotify notify) {
        if (!sNotifies.contains(notify)) {
            sNotifies.add(notify);
        }
        notify.onNoticeArrived(notice());
        refreshNotice();
    }

    public static void unBindNotify(NoticeNotify notify) {
        sNotifies.remove(notify);
    }

    /**
     * Loads the counters, stores them and passes them to every listener. When the server's session
     * user differs from the local login, the listeners are also asked to refresh the user info.
     */
    public static void refreshNotice() {
        SgcnApi.getNotices("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultBean<NoticeBean> bean;
                try {
                    bean = AppExecutors.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<NoticeBean>>() {}.getType());
                } catch (JsonParseException e) {
                    return;
                }
                if (bean == null || !bean.isSuccess() || bean.getResult() == null) {
                    return;
                }
                boolean sessionChanged = bean.getUid() != AccountHelper.getUserId();
                NoticeBean notice = notice().set(bean.getResult()).save(MainApplication.getInstance2());
                // A copy, since a listener may unbind while being told.
                for (NoticeNotify notify : new ArrayList<>(sNotifies)) {
                    notify.onNoticeArrived(notice);
                    if (sessionChanged) {
                        notify.refreshUserInfo();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The stored counters stay as they are.
            }
        });
    }

    /** Marks all notices read on the server, then reloads the counters. */
    public static void clearNotices() {
        SgcnApi.clearNotices("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                refreshNotice();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    public interface NoticeNotify {
        void onNoticeArrived(NoticeBean bean);

        void refreshUserInfo();
    }
}
