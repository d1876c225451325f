// Stand-in for the GeeTest captcha v4 SDK (com.geetest.captcha, not served), so the register
// screen runs: no captcha is shown (verifyWithCaptcha() passes at once); the listeners are kept
// until destroy().
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class GTCaptcha4Client {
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

    /**
     * Every success listener is called at once with true and "{}", while the real SDK first shows
     * a captcha and then reports the user's outcome with its validation data.
     */
    public GTCaptcha4Client verifyWithCaptcha() {
        for (OnSuccessListener listener : new ArrayList<>(successListeners)) {
            listener.onSuccess(true, "{}");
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
