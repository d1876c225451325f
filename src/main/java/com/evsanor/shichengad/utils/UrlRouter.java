/*
 * Turns a link tapped in the app into an in-app action, falling back to the external browser.
 * openUrl sends mailto and image-action links to openSpecialUrl, adds https when no scheme is
 * given, URL-decodes, and shows links ending in an image extension in the gallery. It then splits
 * host from path; for the three listed hosts the patterns are tried in a fixed order (thread,
 * forum, found post, user space, friend add) and the first hit decides the action.
 */
package com.evsanor.shichengad.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.shichengad.R;
import com.evsanor.shichengad.thread.AppExecutors;
import com.evsanor.shichengad.bean.MsgBean;
import com.evsanor.shichengad.bean.base.ResultBean;
import com.evsanor.shichengad.helper.ImageGalleryHelper;
import com.evsanor.shichengad.net.api.SgcnApi;
import com.evsanor.shichengad.ui.activity.forum.Viewthread2Activity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRouter {
    /**
     * Group 1 is everything between :// and the next slash, port included; group 2 is the rest.
     */
    public final static Pattern urlPattern = Pattern.compile("(?:http|https)://([^/]+)(.+)");
    public final static Pattern tidPattern = Pattern.compile("&tid=([0-9]+)");
    /**
     * e.g. /thread-123-1-1.html yields thread id 123.
     */
    public final static Pattern threadPattern = Pattern.compile("/thread-([0-9]+)-.*");
    public final static Pattern forumListPattern = Pattern.compile("mod=forumdisplay&fid=([0-9]+)");
    public final static Pattern forumPattern = Pattern.compile("/forum-([0-9]+)-.*");
    /**
     * ptid is used as the thread id and pid as the post id; the next pattern takes the two
     * parameters in reverse order.
     */
    public final static Pattern findPostPattern = Pattern.compile("goto=findpost&ptid=([0-9]+)&pid=([0-9]+)");
    public final static Pattern findPostPidPattern = Pattern.compile("goto=findpost&pid=([0-9]+)&ptid=([0-9]+)");
    public final static Pattern spacePattern = Pattern.compile("mod=space&uid=([0-9]+)");
    // 加好友
    public final static Pattern friendAddPattern = Pattern.compile("mod=spacecp&ac=friend&op=add&uid=([0-9]+)&from=notice");
    /**
     * Used with matches(), so the whole URL must end in an extension: .../a.jpg matches,
     * .../a.jpg?x=1 does not.
     */
    public final static Pattern imagePattern = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
    private final static String imagePrefix = "ima-api:action=showImage&data=";

    /**
     * Drops the first host label, e.g. bbs.example.com gives example.com; a dotless host, a
     * non-http string or a parse error gives an empty string.
     */
    public static String getRootDomain(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                String domain = Uri.parse(url).getHost();
                return !TextUtils.isEmpty(domain) && domain.contains(".") ? domain.substring(domain.indexOf(".") + 1, domain.length()) : "";
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Other schemes are ignored; url must not be null.
     */
    public static void openSpecialUrl(Context context, String url) {
        if (url.startsWith("mailto:")) {
            Uri uri = Uri.parse(url);
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), "选择发送应用"));
        } else if (url.startsWith(imagePrefix)) {
            String content = url.substring(imagePrefix.length());
            try {
                JSONObject json = new JSONObject(content);
                String imageUrls = json.getString("urls");
                // Only the first listed image is shown; a missing urls key or invalid JSON is
                // logged and nothing opens.
                String imageUrl = imageUrls.split(",")[0];
                ImageGalleryHelper.show2(context, imageUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openUrl(Context context, String url) {
        String targetUrl = url;

        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }

        if (targetUrl.startsWith("mailto:") || targetUrl.startsWith(imagePrefix)) {
            openSpecialUrl(context, url);
            return;
        }

        if (!(targetUrl.startsWith("http://") || targetUrl.startsWith("https://"))) {
            // 添加 https 协议
            targetUrl = "https://" + targetUrl;
        }

        try {
            // Malformed percent escapes throw IllegalArgumentException and the URL stays
            // undecoded. Decoding first lets encoded & and = reach the patterns below, and turns +
            // into a space.
            targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
            // 编码错误
        }

        // 图片链接直接查看
        Matcher matcher = imagePattern.matcher(targetUrl);
        if (matcher.matches()) {
            ImageGalleryHelper.show2(context, targetUrl);
            return;
        }

        // 链接匹配
        matcher = urlPattern.matcher(targetUrl);
        // The original, undecoded url is passed on, and openSpecialUrl acts only on mailto and
        // image-action links.
        if (!matcher.find()) {
            openSpecialUrl(context, url);
            return;
        }

        String domain = matcher.group(1);
        String subUrl = matcher.group(2);
        Matcher matcher1;
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(subUrl)) {
            return;
        } else if ("bbs.board-one.example".equals(domain) || "bbs.board-two.example".equals(domain) || "www.board-site.example".equals(domain)) {
            matcher1 = tidPattern.matcher(subUrl);
            if  (matcher1.find()) {
                // Post id 0 here, whereas the find-post patterns pass a real post id.
                Viewthread2Activity.startFromOther(context, StringUtils.toLong(matcher1.group(1)), 0L, true);
                return;
            }
            matcher1 = threadPattern.matcher(subUrl);
            if  (matcher1.find()) {
                Viewthread2Activity.startFromOther(context, StringUtils.toLong(matcher1.group(1)), 0L, true);
                return;
            }
            matcher1 = forumListPattern.matcher(subUrl);
            if  (matcher1.find()) {
                BrowserUtils.openForum(context, StringUtils.toInt(matcher1.group(1)));
                return;
            }
            matcher1 = forumPattern.matcher(subUrl);
            if  (matcher1.find()) {
                BrowserUtils.openForum(context, StringUtils.toInt(matcher1.group(1)));
                return;
            }
            matcher1 = findPostPattern.matcher(subUrl);
            if  (matcher1.find()) {
                Viewthread2Activity.startFromOther(context, StringUtils.toLong(matcher1.group(1)), StringUtils.toLong(matcher1.group(2)), true);
                return;
            }
            matcher1 = findPostPidPattern.matcher(subUrl);
            if  (matcher1.find()) {
                // Groups are reversed relative to findPostPattern: group 1 is pid, group 2 ptid.
                long pid = StringUtils.toLong(matcher1.group(1));
                Viewthread2Activity.startFromOther(context, StringUtils.toLong(matcher1.group(2)), pid, true);
                return;
            }
            matcher1 = spacePattern.matcher(subUrl);
            if  (matcher1.find()) {
                UserSpaceActivity.startByUid(context, StringUtils.toLong(matcher1.group(1)));
                return;
            }
            matcher1 = friendAddPattern.matcher(subUrl);
            if  (matcher1.find()) {
                final long uid = StringUtils.toLong(matcher1.group(1));
                // Shown in onStart and dismissed in onFinish, so it covers the whole request.
                final ProgressDialog progressDialog = DialogUtils.createProgressDialog(context, true);
                SgcnApi.addFriend(uid, "1", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // The inner message is shown whether the inner result succeeded or not;
                        // only an outer failure shows the outer message.
                        ResultBean<MsgBean> result = AppExecutors.createGson()
                                .fromJson(responseString, new TypeToken<ResultBean<MsgBean>>() {
                        }.getType());
                        if (result.isSuccess()) {
                            if (result.getResult().isSuccess()) {
                                ToastUtils.showToast(context, result.getResult().getMsg());
                            } else {
                                ToastUtils.showToast(context, result.getResult().getMsg());
                            }
                        } else {
                            ToastUtils.showToast(context, result.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        progressDialog.setMessage(context.getResources().getString(R.string.op_loading));
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Network and HTTP errors get a fixed failure toast.
                        ToastUtils.showToast(context, "操作失败");
                    }
                });
                return;
            }
        }

        // 最后默认外链
        BrowserUtils.openBrowser(context, targetUrl);;
    }

}
