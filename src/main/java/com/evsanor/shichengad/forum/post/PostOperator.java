/*
 * Runs the forum post editor: it uploads the images picked in the view one at a time, validates
 * the form, submits it, checks video links and loads the forum's posting settings. formPostBean is
 * the form being edited and collects the attachment ids that uploads return. prePostBean holds the
 * settings that decide whether a subject is required. The progressDialog field is created only in
 * onSend and in the onStart of the video-check and preview requests, so the upload and submit
 * paths need one of those to have run first. bind must be called before anything else, because
 * every path reads the view.
 */
package com.evsanor.shichengad.forum.post;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.bean.CheckVideoUrlBean;
import com.evsanor.shichengad.bean.FormPostBean;
import com.evsanor.shichengad.bean.PageForumPrePostBean;
import com.evsanor.shichengad.bean.PostBean;
import com.evsanor.shichengad.bean.PostResultBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.mvp.PrefsToastApplication;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.common.cleaner.CacheCleaner;
import com.evsanor.shichengad.ui.fragment.forum.PostFragment;
import com.evsanor.shichengad.utils.AppUtils;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.DialogUtils;
import com.evsanor.shichengad.utils.FileCopyUtils;
import com.evsanor.shichengad.utils.FileUtils;
import com.evsanor.shichengad.utils.LogUtils;
import com.evsanor.shichengad.utils.StringUtils;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.oschina.common.utils.BitmapUtil;
import net.oschina.common.utils.CollectionUtil;

/**
 * 编辑器ui与数据统一管理
 */
public class PostOperator implements PostContract.Presenter {

    private static final String TAG = "PostOperator";

    /**
     * Posting settings, taken from the preview request in onDetach or restored in onCreate; while
     * it is null, onSend skips the subject-required check.
     */
    private PageForumPrePostBean prePostBean;
    /**
     * The form being edited: forum, thread and post ids, the list of uploaded attachment ids and
     * the last error text. It is replaced by bind, by onCreate and again from the view at the
     * start of onSend.
     */
    private FormPostBean formPostBean;
    private PostBean postBean;
    /**
     * Shared dialog: the request callbacks either replace it with a new one or only change its
     * message and show it.
     */
    private ProgressDialog progressDialog;
    private PostContract.View2 view;
    /**
     * Position of the image being uploaded, set from UploadCallback.onProgress and reset to 0
     * before and after each batch.
     */
    private int uploadIndex = 0;

    private static final String CONTENT_KEY = "content";

    private static final String IMAGES_KEY = "images";
    private static final String ABOUT_KEY = "about";
    private static final String DEFAULT_KEY = "default";
    private static final String SHARE_IMAGE_KEY = "share_image";

    /**
     * 4 * 1024 * 1000 = 4,096,000 bytes, passed to FileCopyUtils.compressToFile as the size bound
     * for each compressed copy.
     */
    private static final long MAX_IMAGE_BYTES = 4 * 1024 * 1000;

    private static final String POST_FRAGMENT_NAME = PostFragment.class.getName();

    /**
     * Formats a string resource with the given arguments. The dialog is shown only if it is
     * hidden, so repeated calls change the message in place rather than stacking dialogs.
     */
    private void showProgressRes(int id, Object... params) {
        String string = String.format(view.getContext().getResources().getString(id), params);
        progressDialog.setMessage(string);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showProgress(String string) {
        progressDialog.setMessage(string);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * onProgress is called for every index uploadFrom reaches, including the first out-of-range
     * one; onFinish is called once, when the chain runs past the end.
     */
    interface UploadCallback {
        void onProgress(int index);

        void onFinish();
    }

    /**
     * Recursive chain: each image is handled, then the method calls itself with index + 1. Skipped
     * images go on at once; uploaded ones go on from the HTTP callback, so uploads run strictly
     * one after another. For three images, onProgress sees 0, 1, 2 and 3, and onFinish runs at 3.
     */
    private void uploadFrom(final int index, final String[] imageUrls, final UploadCallback uploadCallback) {
        uploadCallback.onProgress(index);
        // Also ends the chain at once for an empty array or a negative start index.
        if (index < 0 || index >= imageUrls.length) {
            uploadCallback.onFinish();
            return;
        }

        final String imageUrl = imageUrls[index];
        // Paths that already start with "http" are treated as remote and are not uploaded again.
        if (imageUrl.startsWith("http")) {
            view.showToast(imageUrl);
            uploadFrom(index + 1, imageUrls, uploadCallback);
            return;
        }

        // The view's title is passed as the category, which compressImage uses as the directory
        // part of the temporary file path.
        String category = view.getTitle();
        String image = compressImage(view.getContext(), category, imageUrl);
        LogUtils.logDebug("PostOp", image);
        view.showDraft(formPostBean);
        // A failed compression (null path or missing file) shows a failure message and moves on to
        // the next image instead of ending the batch.
        if (image == null || !new File(image).exists()) {
            showProgressRes(R.string.publish_image_wait_failed);
            uploadFrom(index + 1, imageUrls, uploadCallback);
            return;
        }
        SgcnApi.uploadForumImage(image, formPostBean.getFid(), "1", new TextResponseHandler() {
            // Holds the parts of a "|"-separated response; onSuccess replaces the initial
            // one-element array.
            private String[] split = new String[1];

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // A null response becomes "" so the logging and the recorded error text below can
                // use it as a string.
                if (responseString == null) {
                    responseString = "";
                }
                String err = "";
                if (throwable != null) {
                    throwable.printStackTrace();
                    err = throwable.getMessage() != null ? throwable.getMessage() : "";
                    // Known connectivity messages are collapsed to "network error"; anything else
                    // records the response together with the exception text. When onSuccess
                    // delegates here with a null throwable, nothing is recorded here, because
                    // onSuccess has already called recordError.
                    if (err.contains("UnknownHostException")
                            || err.contains("Read error: ssl")
                            || err.contains("Connection timed out")) {
                        recordError("Upload", "network error");
                    } else {
                        recordError("Upload", responseString + " " + err);
                    }
                }
                LogUtils.logError(String.format(
                        "Upload image onFailure, statusCode:[%s] responseString:%s throwable:%s",
                        statusCode, responseString, err));
                // The toast shows the 1-based position and the total, e.g. "2" and "3" for the
                // second of three images, plus the error text last stored by recordError.
                String string = String.format(
                        view.getContext().getResources().getString(R.string.publish_image_publish_failed),
                        String.valueOf(index + 1), String.valueOf(imageUrls.length), formPostBean.getErrorString());
                Toast.makeText(view.getContext(), string, Toast.LENGTH_LONG).show();
                // The batch continues with the next image even after a failed upload.
                uploadFrom(index + 1, imageUrls, uploadCallback);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressRes(R.string.publish_image_publishing);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    // 返回格式: DISCUZUPLOAD|状态码|附件id
                    split = responseString.split("\\|");
                    LogUtils.logDebug("responseString", responseString);
                    if (split[0].equals("DISCUZUPLOAD")) {
                        // Success needs status 0 and a positive id: "DISCUZUPLOAD|0|123" adds
                        // "123" to the form's attachment ids, while "DISCUZUPLOAD|7|0" goes to the
                        // error mapping below.
                        if (Integer.parseInt(split[1]) == 0 && Long.parseLong(split[2]) > 0L) {
                            String aid1 = String.valueOf(split[2]);
                            LogUtils.logDebug("onSuccess,aid:", String.valueOf(aid1));
                            formPostBean.addTempaids(aid1);
                            view.showToast(imageUrl);
                            uploadFrom(index + 1, imageUrls, uploadCallback);
                        } else {
                            // The default text is kept for codes 1 and 4, which break out without
                            // changing it; codes outside the listed cases get the unknown-error
                            // text.
                            String errorInfo = "不支持此类扩展名";
                            switch (Integer.parseInt(split[1])) {
                                case -1:
                                    errorInfo = "内部服务器错误";
                                    break;
                                case 1:
                                case 4:
                                    break;
                                case 2:
                                    errorInfo = "服务器限制无法上传那么大的附件";
                                    break;
                                case 3:
                                    errorInfo = "用户组限制无法上传那么大的附件";
                                    break;
                                case 5:
                                    errorInfo = "文件类型限制无法上传那么大的附件";
                                    break;
                                case 6:
                                    errorInfo = "今日您已无法上传更多的附件";
                                    break;
                                case 7:
                                    errorInfo = "请选择图片文件(jpg, jpeg, gif, png, bmp)";
                                    break;
                                case 8:
                                    errorInfo = "附件文件无法保存";
                                    break;
                                case 9:
                                    errorInfo = "没有合法的文件被上传";
                                    break;
                                case 10:
                                    errorInfo = "非法操作";
                                    break;
                                case 11:
                                    errorInfo = "今日您已无法上传那么大的附件";
                                    break;
                                default:
                                    errorInfo = "未知错误";
                                    break;
                            }
                            File f = new File(imageUrl);
                            LogUtils.logError(String.format("Upload name:[%s] size:[%s] error:%s",
                                    f.getAbsolutePath(), f.length(), responseString));
                            recordError("Upload", errorInfo);
                            // Reuses the failure path with a null throwable, so the errorInfo
                            // recorded just above stays in place and the toast and move to the
                            // next image run as for a network failure.
                            onFailure(statusCode, headers, responseString, null);
                        }
                    } else {
                        onFailure(statusCode, headers, responseString, null);
                    }
                } else {
                    onFailure(statusCode, headers, responseString, null);
                }
            }
        });
    }

    private void dismissView(Context context) {
        view.hideLoading();
    }

    /**
     * Removes an uploaded attachment from the server, addressed by the form's forum, thread and
     * post ids. A successful reply is ignored; a failure only shows a generic toast.
     */
    private void deleteRemoteAttachment(long aid) {
        SgcnApi.deleteAttachment(formPostBean.getFid(), formPostBean.getTid(), formPostBean.getPid(), aid, "1",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.request_error_hint));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    }
                });
    }

    /**
     * Sends the whole form, including attachids built after uploads. The reply is parsed as
     * ResultBean<PostResultBean>; every outcome ends with the progress dialog dismissed.
     */
    private void submitPost() {
        SgcnApi.submitPost(formPostBean, "1", new TextHttpResponseHandler() {

            @Override
            public void onCancel() {
                super.onCancel();
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                String errorHint = view.getContext().getResources().getString(R.string.publish_failed_hint);
                DialogUtils.getMessageDialog(view.getContext(), errorHint).show();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressRes(R.string.publishing);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Log.d(TAG, "onSuccess: " + responseString);

                try {
                    Type type = new TypeToken<ResultBean<PostResultBean>>() {
                    }.getType();
                    ResultBean<PostResultBean> resultBean =
                            AppExecutors.createGson()
                                    .fromJson(responseString, type);

                    // The server's message is preferred; without one, the text depends on the
                    // action: "newthread", "edit", "reply", or the publish text for any other
                    // action. The dialog is dismissed in the same callback right after.
                    if (resultBean.isSuccess()) {
                        view.showPostResult(resultBean);
                        if (
                                !TextUtils
                                        .isEmpty(
                                                resultBean
                                                        .getResult()
                                                        .getMsg())
                                ) {
                            showProgress(resultBean
                                    .getResult()
                                    .getMsg());
                        } else {
                            if (formPostBean
                                    .getAction()
                                    .equals("newthread")) {
                                showProgressRes(R.string.publish_success);
                            } else if (formPostBean
                                    .getAction()
                                    .equals("edit")) {
                                showProgressRes(R.string.edit_success);
                            } else if (formPostBean
                                    .getAction()
                                    .equals("reply")) {
                                showProgressRes(R.string.reply_success);
                            } else {
                                showProgressRes(R.string.publish_success);
                            }
                        }
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        // Only the missing-thread-type error gets HTML styling: the option name
                        // between "请检查 " and " 选项" is colored, and a note about required fields is
                        // appended. Any other error message is shown as plain text.
                        if (
                                resultBean
                                        .getMessageStr()
                                        .equals("threadtype_required_invalid")
                                ) {

                            String errorMessage = resultBean.getMessage()
                                    .replace("请检查 ", "请检查 <font color=\"#36b7f7\">")
                                    .replace(" 选项", "</font> 选项") + "!<br /><br /><font color=\"#ff3300\">*</font>号为必填项";


                            new androidx.appcompat.app.AlertDialog.Builder(view.getContext(), R.style.App_Theme_Dialog_Alert)
                                    .setCancelable(true)
                                    .setTitle(null)
                                    .setMessage(Html.fromHtml(errorMessage))
                                    .setPositiveButton("确定", null)
                                    .show();
                        } else {
                            DialogUtils.getMessageDialog(view.getContext(), resultBean.getMessage()).show();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    /**
     * Stores text such as "Upload | network error" in the form and redraws the draft so the view
     * can show it.
     */
    private void recordError(String what, String errorString) {
        formPostBean.setErrorString(String.format("%s | %s", what, errorString));
        view.showDraft(formPostBean);
    }

    /**
     * Makes a scaled and compressed copy for upload. It returns the copy's path on success, the
     * source path when compressToFile reports false, and null when compression throws.
     */
    private static String compressImage(Context context, String category, String imageUrl) {
        ArrayList<String> tempaids = new ArrayList<String>();

        // From API 29 the given string is parsed as a content URI and turned into a file path
        // before compression.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            imageUrl = FileUtils.getPathFromUri(context,
                    Uri.parse(imageUrl));
        }

        // Limits: height at most 1280 px, quality 80, and maxKB of 20 * 1024 = 20480.
        int maxHeight = 1280;
        int quality = 80;
        int maxKB = 20 * 1024;

        BitmapFactory.Options opts = BitmapUtil.createOptions();
        String ext = null;
        try {
            // Extension comes from the text after the last dot, lowercased, e.g. "IMG.PNG" gives
            // "png"; with no dot it falls back to "jpg".
            int i = imageUrl.lastIndexOf(".");
            if (i != -1) {
                ext = imageUrl.substring(i + 1).toLowerCase();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
        }

        try {
            // SystemClock.currentThreadTimeMillis is the running time of the current thread in
            // milliseconds, not wall-clock time, and it becomes part of the temporary file name.
            String uploadFilePath = String.format("%s/IMG_%s.%s", category,
                    SystemClock.currentThreadTimeMillis(), ext);
            if (FileCopyUtils.compressToFile(imageUrl, uploadFilePath,
                    MAX_IMAGE_BYTES, quality, maxHeight, maxKB, null, opts, true)) {
                LogUtils.logError("OPERATOR doImage:" + uploadFilePath + " "
                        + new File(uploadFilePath).length());
                return FileCopyUtils.getFilePath(uploadFilePath);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return imageUrl;
    }


    /**
     * Batch form of compressImage: inputs that fail are logged and left out. For three inputs with
     * one failure it returns two paths; if none succeed it returns null instead of an empty array.
     */
    private static String[] compressImages(Context context, String category, String[] imageUrls) {

        List<String> images = new ArrayList<>();

        int maxHeight = 1280;
        int quality = 80;
        int maxKB = 20 * 1024;

        BitmapFactory.Options opts = BitmapUtil.createOptions();
        for (String image : imageUrls) {
            String ext = null;
            try {
                int i = image.lastIndexOf(".");
                if (i != -1) {
                    ext = image.substring(i + 1).toLowerCase();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            if (TextUtils.isEmpty(ext)) {
                ext = "jpg";
            }

            try {
                String uploadFilePath = String.format("%s/IMG_%s.%s", category,
                        SystemClock.currentThreadTimeMillis(), ext);
                if (FileCopyUtils.compressToFile(image, uploadFilePath,
                        MAX_IMAGE_BYTES, quality, maxHeight, maxKB, null, opts, true)) {
                    LogUtils.logError("OPERATOR doImage:" + uploadFilePath + " "
                            + new File(uploadFilePath).length());
                    images.add(FileCopyUtils.getFilePath(uploadFilePath));
                    continue;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            LogUtils.logError("OPERATOR compressImage error:" + image);
        }

        if (images.size() > 0) {
            String[] array = new String[images.size()];
            images.toArray(array);
            return array;
        }
        return null;
    }

    /**
     * Starts the upload chain for the picked images; an empty array returns before any callback
     * runs.
     */
    @Override
    public void onPicturesChanged(String[] pictures) {
        if (pictures.length == 0)
            return;

        uploadIndex = 0;

        uploadFrom(0, pictures, new UploadCallback() {
            @Override
            public void onProgress(int index) {
                uploadIndex = index;
                view.showDraft(formPostBean);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
                // Joins the collected ids with "|", e.g. ["12", "34"] gives "12|34", which
                // submitPost then sends as the form's attachids.
                formPostBean.setAttachids(StringUtils.join(formPostBean.getTempaids(), "|"));
                uploadIndex = 0;

                // API 29 及以上上传结束后在后台执行清理
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    AppExecutors.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            CacheCleaner.clearCache(view.getContext());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSaveState(Bundle outState) {
        outState.putSerializable("mbean", prePostBean);
        outState.putSerializable("formPostBean", formPostBean);
    }

    @Override
    public void onStart2() {
        view.hideLoading();
    }

    /**
     * The position indexes the uploaded-id list; out-of-range positions are ignored. attachids is
     * rebuilt before the remote delete, which is sent only for ids above zero.
     */
    @Override
    public void onDelete(int position) {
        if (position < formPostBean.getTempaids().size()) {
            String id = formPostBean.getTempaids().get(position);
            formPostBean.getTempaids().remove(position);
            formPostBean.setAttachids(StringUtils.join(formPostBean.getTempaids(), "|"));
            if (Long.parseLong(id) > 0) {
                deleteRemoteAttachment(Long.parseLong(id));
            }
        }
    }

    /**
     * 校验视频链接
     */
    @Override
    public void onContentChanged(String url) {

        // On success the view's title is set to the video URL returned by the server; on error the
        // server message appears in a confirm dialog that only closes itself.
        SgcnApi.checkVideoUrl(url, "1", new TextHttpResponseHandler() {

            @Override
            public void onCancel() {
                super.onCancel();

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                String string = view.getContext().getResources().getString(R.string.please_wait);
                // Each check replaces the shared dialog with a new one, so later dismiss calls act
                // on this instance.
                progressDialog = DialogUtils.createProgressDialog(
                        view.getContext(), string);
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Type type = new TypeToken<ResultBean<CheckVideoUrlBean>>() {
                    }.getType();
                    ResultBean<CheckVideoUrlBean> resultBean =
                            AppExecutors.createGson()
                                    .fromJson(responseString, type);

                    if (resultBean.isSuccess()) {

                        view.setTitle(resultBean.getResult().getVideoUrl());
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        DialogUtils.getConfirmDialog(view.getContext(), resultBean.getMessage(), clickListener, false).show();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onSend() {
        // Created before any check, so the submit handler's showProgressRes has a dialog; the form
        // is then re-read from the view.
        progressDialog = DialogUtils.createProgressDialog(view.getContext());

        formPostBean = view.getPostBean();

        // 1.检查网络状态
        // 2.检查帐号当前状态
        // 3.检查参数合法性

        Context context = view.getContext();
        if (context == null)
            return;

        if (!AppUtils.isNetworkAvailable()) {
            PrefsToastApplication.showShortToast(R.string.tip_network_error);
            return;
        }

        if (!AccountHelper.isLogin()) {
            BrowserUtils.openLogin(context);
            return;
        }

        String subject = formPostBean.getSubject();
        // Blank subjects such as "   " count as empty. They are rejected only when settings are
        // loaded and require a title.
        if ((TextUtils.isEmpty(subject) || TextUtils.isEmpty(subject.trim())) && prePostBean != null && prePostBean.getSetting().isTitle_required()) {
            PrefsToastApplication.showShortToast(R.string.tip_subject_empty);
            return;
        }

        // The message body is always required, whatever the settings say, and whitespace alone
        // counts as empty.
        String message = formPostBean.getMessage();
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) {
            PrefsToastApplication.showShortToast(R.string.tip_content_empty);
            return;
        }

        String[] pictures = view.getPictures();
        List<String> temp = CollectionUtil.toArrayList(pictures);

        submitPost();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are read unchecked from the bundle, so savedInstanceState must be non-null
        // and hold the keys written by onSaveState.
        prePostBean = (PageForumPrePostBean) savedInstanceState.getSerializable("mbean");
        formPostBean = (FormPostBean) savedInstanceState.getSerializable("formPostBean");

    }

    @Override
    public void bind(PostContract.View2 view, FormPostBean postBean) {
        // Must run before any other method here, as all of them read view, and most read
        // formPostBean.
        this.view = view;
        this.formPostBean = postBean;
    }

    @Override
    public void onDetach() {
        // Requests the posting settings for the current form. A successful reply becomes
        // prePostBean, which the view renders and onSend uses for its subject rule.
        SgcnApi.getPostPreview(formPostBean, "1", new TextHttpResponseHandler() {

            @Override
            public void onCancel() {
                super.onCancel();

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressDialog.dismiss();
                view.hideLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                String string = view.getContext().getResources().getString(R.string.please_wait);
                progressDialog = DialogUtils.createProgressDialog(
                        view.getContext(), string);
                progressDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Type type = new TypeToken<ResultBean<PageForumPrePostBean>>() {
                    }.getType();
                    ResultBean<PageForumPrePostBean> resultBean =
                            AppExecutors.createGson()
                                    .fromJson(responseString, type);

                    // On success the settings are stored and shown; on a server error the message
                    // appears in a confirm dialog whose button hides the view's loading state.
                    if (resultBean.isSuccess()) {

                        prePostBean = resultBean.getResult();
                        view.showPrePost(prePostBean);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                view.hideLoading();

                            }
                        };
                        DialogUtils.getConfirmDialog(view.getContext(), resultBean.getMessage(), clickListener, false).show();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

}
