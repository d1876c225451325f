/*
 * Sends a link string to a handler. File downloads and any link containing google.com go to a
 * system chooser, image URLs go to the image gallery, mailto and the in-app image action go to
 * handleSpecialScheme, and other http(s) URLs open in WebActivity. Question-tag paths on the
 * listed hosts are dropped. openLink is the entry point and runs its checks in a fixed order; the
 * first match wins and returns.
 */
package com.evsanor.shichengad.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.shichengad.helper.ImageGalleryHelper;
import com.evsanor.shichengad.ui.activity.WebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final public class UrlRouter2 {

    /**
     * After this prefix comes a JSON object whose "urls" field holds comma-separated image URLs.
     */
    private static final String IMAGE_PREFIX = "ima-api:action=showImage&data=";

    private static final Pattern URL_PATTERN = Pattern.compile("(?:http|https)://([^/]+)(.+)");//url正则
    private static final Pattern NEWS_PATTERN = Pattern.compile("/news/([0-9]+).*");//新闻
    private static final Pattern TOPIC_PATTERN = Pattern.compile("/p/([^/]+)");
    /**
     * Used with find(), so it matches anywhere in the path, e.g. in "/x/question/tag/java?y=1".
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("/question/tag/(\\w+)");//标签
    private static final Pattern TWEET_TOPIC_PATTERN = Pattern.compile("/tweet-topic/([^/]+)");
    private static final Pattern QUESTION_PATTERN = Pattern.compile("/question/(\\w+)");//问答
    private static final Pattern BLOG_PATTERN = Pattern.compile("/([^/]+)/blog/([0-9]+)");// 博客
    private static final Pattern TWEET_PATTERN = Pattern.compile("/([^/]+)/tweet/([0-9]+)");// 推文
    private static final Pattern USER_PATTERN = Pattern.compile("/u/([0-9]+)");// 用户主页
    private static final Pattern PATH_PATTERN = Pattern.compile("/([^/]+)");//path
    private static final Pattern USER_EVENT_PATTERN = Pattern.compile("/([^/]+)/event/([0-9]+)");//个人活动
    private static final Pattern EVENT_PATTERN = Pattern.compile("/event/([0-9]+)");//活动
    private static final Pattern IMAGE_PATTERN = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");//图片正则
    private static final String[] FILE_EXTENSIONS = {
            ".apk",
            ".zip",
            ".rar",
            ".mp3",
            ".mp4",
            ".rm",
            ".rmvb",
            ".avi",
            ".7z",
            ".flv",
            ".iso",
            ".txt",
            ".pdf"
    };

    //下载文件
    private static boolean isDownloadFile(String url) {

        // Matching is a case-sensitive endsWith on the raw URL, so a query string after the
        // extension prevents a match.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        for (String fileExtension : FILE_EXTENSIONS) {
            if (url.endsWith(fileExtension)) {
                return true;
            }
        }
        return false;
    }

    //用 WebActivity 打开
    private static void openWebPage(Context context, String url) {
        WebActivity.start(context, url);
    }

    //打开外链
    private static void openWithChooser(Context context, String url) {

        // A chooser is always shown, even when only one app can open the link.
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Intent chooserIntent = Intent.createChooser(intent, "选择打开的应用");
        context.startActivity(chooserIntent);

    }

    //特殊地址邮箱发送
    private static void handleSpecialScheme(final Context context, final String originUrl) {

        // ACTION_SENDTO limits the choices to apps that can send to the mailto address.
        if (originUrl.startsWith("mailto:")) {
            Uri uri = Uri.parse(originUrl);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            Intent chooserIntent = Intent.createChooser(intent, "选择发送应用");
            context.startActivity(chooserIntent);
            return;
        }
        // Only the first of the comma-separated URLs is shown, and JSON errors are printed and
        // ignored. Any other scheme falls through without doing anything.
        if (originUrl.startsWith(IMAGE_PREFIX)) {
            String data = originUrl.substring(IMAGE_PREFIX.length());
            try {
                JSONObject jsonObject = new JSONObject(data);
                String[] urls = jsonObject.getString("urls").split(",");
                ImageGalleryHelper.show2(context, urls[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    //打开链接
    public static void openLink(final Context context, final String originUrl) {

        // Null or empty links are ignored.
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }

        //下载文件
        if (isDownloadFile(originUrl)) {
            openWithChooser(context, originUrl);
            return;
        }

        // The text "google.com" anywhere in the link, including in a query, sends it out through
        // the chooser.
        if (originUrl.contains("google.com")) {
            openWithChooser(context, originUrl);
            return;
        }

        String url;

        if (!originUrl.startsWith("http://") && !originUrl.startsWith("https://")
                && !originUrl.startsWith("mailto:") && !originUrl.startsWith(IMAGE_PREFIX)) {
            url = "https://" + originUrl;
        } else {
            url = originUrl;
        }

        try {
            // Percent-decodes the whole URL before pattern matching, so "%2F" becomes "/" and "+"
            // becomes a space. A malformed escape such as "%zz" throws IllegalArgumentException,
            // which is caught, and the undecoded url is kept.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        //对 gif,jpg,png 等图片检测
        if (IMAGE_PATTERN.matcher(url).matches()) {
            ImageGalleryHelper.show2(context, url);
            return;
        }

        //检测url
        Matcher matcher = URL_PATTERN.matcher(url);
        boolean foundUrl = matcher.lookingAt();
        if (!foundUrl) {
            handleSpecialScheme(context, url);
            return;
        }

        String host = matcher.group(1);
        String path = matcher.group(2);

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            return;
        }

        // On the listed hosts, a path containing a question tag is swallowed with no action; every
        // other path on those hosts, and every other host, opens in WebActivity.
        switch (host) {
            case "www.forum.example":
            case "bbs.forum.example":
            case "space.forum.example":
            case "m.forum.example":
            case "www.ads.example":
                Matcher matcher2 = TAG_PATTERN.matcher(path);  //问答标签
                if (matcher2.find()) {
                    return;
                }
                openWebPage(context, url);
                break;
            default:
                openWebPage(context, url);
        }

    }

}
