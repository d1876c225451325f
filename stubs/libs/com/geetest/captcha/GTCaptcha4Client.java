// Stand-in for the GeeTest captcha v4 SDK (com.geetest.captcha, not served), so the register
// screen runs: no captcha is shown; verifyWithCaptcha() reports at once the result set in
// GTCaptcha4Client.success (default true) to the success listeners, or a failure when false.
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class GTCaptcha4Client {
    /** Setting of the stand-in: whether a verification passes. */
    public static boolean success = true;

    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    private GTCaptcha4Client() {
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        if (success) {
            for (OnSuccessListener l : successListeners) l.onSuccess(true, "{}");
        } else {
            for (OnFailureListener l : failureListeners) l.onFailure("{\"code\":\"-1\",\"msg\":\"verification failed\"}");
        }
        return this;
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void destroy() {
        successListeners.clear();
        failureListeners.clear();
    }

    public interface OnSuccessListener {
        void onSuccess(boolean result, String msg);
    }

    public interface OnFailureListener {
        void onFailure(String msg);
    }
}
