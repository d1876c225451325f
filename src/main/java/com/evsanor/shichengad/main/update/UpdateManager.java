package com.evsanor.shichengad.main.update;

import android.content.Context;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.bean.Version;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.widget.ToastUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Asks the server for the newest version (extends/check_update) and compares its code with the
 * installed one. A newer version goes to the UpdateListener if one is set, otherwise to
 * UpdateActivity. An automatic check prompts only while the update notice is on (sgcn_update_show)
 * and the version was not dismissed with "don't show again" (sgcn_update_code); a manual check
 * always prompts, and also says when the app is up to date or the check failed.
 */
public class UpdateManager {

    private final Context mContext;
    private final boolean mIsManual;
    private UpdateListener mListener;

    public UpdateManager(Context context, boolean isManual) {
        mContext = context;
        mIsManual = isManual;
    }

    public void setUpdateListener(UpdateListener listener) {
        mListener = listener;
    }

    public void checkUpdate() {
        SgcnApi.checkUpdate("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultBean<Version> bean;
                try {
                    bean = AppExecutors.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<Version>>() {}.getType());
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (bean == null || !bean.isSuccess() || bean.getResult() == null) {
                    onFailure(statusCode, headers, responseString, null);
                    return;
                }
                onVersion(bean.getResult());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (mIsManual) {
                    ToastUtils.showToastRes(mContext, R.string.update_check_failed);
                }
            }
        });
    }

    private void onVersion(Version version) {
        if (version.getVersioncode() <= AppUtils.getAppVersionCode()) {
            if (mIsManual) {
                ToastUtils.showToastRes(mContext, R.string.update_latest);
            }
            return;
        }
        if (mListener != null) {
            mListener.onVersionLoaded(version);
            return;
        }
        AppPreferences prefs = AppPreferences.getInstance(mContext);
        if (mIsManual || (prefs.isUpdateShow() && prefs.getUpdateCode() != version.getVersioncode())) {
            UpdateActivity.show(mContext, version);
        }
    }

    public interface UpdateListener {
        /** A version newer than the installed one was found. */
        void onVersionLoaded(Version version);
    }
}
