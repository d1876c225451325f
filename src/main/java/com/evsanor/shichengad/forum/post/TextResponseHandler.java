/*
 * Wraps the byte-based async HTTP handler so subclasses get their success and failure callbacks as
 * text. The bytes are decoded with the handler's charset, and one leading byte-order mark is
 * stripped.
 */
package com.evsanor.shichengad.forum.post;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public abstract class TextResponseHandler extends AsyncHttpResponseHandler {
    private static final String TAG = "TextHttpRH";


    public TextResponseHandler() {
        this(DEFAULT_CHARSET);
    }

    public TextResponseHandler(String encoding) {
        // Callbacks are sent to the Looper of the thread that builds the handler, so it is
        // normally constructed on a thread that has one, such as the main thread.
        super(Looper.myLooper());
        setCharset(encoding);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, getResponseString(responseBody, getCharset()), error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, getResponseString(responseBody, getCharset()));
    }

    public static String getResponseString(byte[] stringBytes, String charset) {
        try {
            // A null body gives a null string rather than an empty one.
            String toReturn = (stringBytes == null) ? null : new String(stringBytes, charset);
            if (toReturn != null && toReturn.startsWith("\uFEFF")) {
                // Remove BOM from string - Unicode FEFF char is encoded with '0xEF 0xBB 0xBF' bytes and might be read with UTF-8 pattern
                return toReturn.substring(1);
            } else {
                return toReturn;
            }
        } catch (UnsupportedEncodingException e) {
            AsyncHttpClient.log.e(TAG, "Encoding response into string failed", e);
            // An unknown charset name is logged and gives null, so subclasses see null even when
            // bytes arrived.
            return null;
        }
    }
}
