// Stand-in for Umeng push (com.umeng.umsdk:push fails strict JVM verification): no push service delivers messages
// here, so the handler's default behaviour (showing the notification) has nothing to act on and does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
