// Stand-in for Umeng push (com.umeng.umsdk:push fails strict JVM verification); see PushAgent.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
