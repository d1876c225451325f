// Stand-in for Umeng push's message entity (com.umeng.umsdk:push fails strict JVM verification): the raw JSON of a
// push message.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    private JSONObject raw;

    public JSONObject getRaw() {
        return raw;
    }
}
