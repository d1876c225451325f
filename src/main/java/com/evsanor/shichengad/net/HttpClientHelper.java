package com.evsanor.shichengad.net;

import android.content.Context;
import android.text.TextUtils;

import com.evsanor.shichengad.MainApplication;
import com.evsanor.shichengad.helper.AccountHelper;
import com.evsanor.shichengad.main.update.AppPreferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.client.params.ClientPNames;
import cz.msebera.android.httpclient.client.params.CookiePolicy;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The HTTP layer under SgcnApi. API calls are POSTed to the base URL, the app setting
 * AppPreferences.getApiUrl() (key sgcn_api_url), or DEFAULT_API_URL while that is empty; the server
 * picks the endpoint from the module and file parameters. Every API request carries the session
 * cookies of AccountHelper, which is the only place they are kept: the client's own cookie
 * handling is off, so a logout ends the session for the next request.
 */
public final class HttpClientHelper {

    public static final String DEFAULT_API_URL = "http://127.0.0.1:8080/api/";

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // loopj would share one HttpContext between parallel requests, and HttpClient keeps each
        // request's connection and user token in it: another request's released connection would
        // then be read ("Connection has been shut down"). Each request gets its own context.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(), uriRequest, contentType, responseHandler, context);
        }
    };

    static {
        client.getHttpClient().getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.IGNORE_COOKIES);
    }

    private HttpClientHelper() {
    }

    private static String getApiUrl() {
        String url = AppPreferences.getInstance(MainApplication.getInstance2()).getApiUrl();
        return TextUtils.isEmpty(url) ? DEFAULT_API_URL : url;
    }

    private static Header[] getHeaders() {
        String cookie = AccountHelper.getCookie();
        if (TextUtils.isEmpty(cookie)) {
            return null;
        }
        return new Header[]{new BasicHeader("Cookie", cookie)};
    }

    /**
     * POSTs the parameters as a form (application/x-www-form-urlencoded, UTF-8) to the base URL.
     */
    public static void request(Map<String, String> params, AsyncHttpResponseHandler handler) {
        client.post(null, getApiUrl(), getHeaders(), new RequestParams(params), null, handler);
    }

    /**
     * POSTs the parameters to the base URL; with a file among them this is multipart/form-data.
     */
    public static void upload(RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(null, getApiUrl(), getHeaders(), params, null, handler);
    }

    /**
     * GETs an absolute URL as text. The session cookies go only to the base URL, not here.
     */
    public static void fetch(String url, TextHttpResponseHandler handler) {
        client.get(url, handler);
    }

    /**
     * GETs an absolute URL into the handler's file, without the session cookies.
     */
    public static void download(String url, FileAsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }
}
