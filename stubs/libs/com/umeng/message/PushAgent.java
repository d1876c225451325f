// Stand-in for Umeng push's com.umeng.message.PushAgent (the served com.umeng.umsdk:push aar fails strict JVM
// verification). There is no push server here: register() answers at once with a device token made on this
// device, setAlias() answers success, enable()/disable() switch the agent and answer success; the message and
// click handlers are kept for messages that never come.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private String registrationId;
    private boolean enabled = true;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(registrationId);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, "");
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    /** Whether notifications are switched on (enable()/disable()). */
    public boolean isEnabled() {
        return enabled;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
