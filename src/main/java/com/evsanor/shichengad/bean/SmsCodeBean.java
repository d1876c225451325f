/*
 * Stores an int idx and a msg string for one SMS code result, with plain accessors.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class SmsCodeBean implements Serializable {

    private int idx;
    private String msg;

    public int getIdx() {
        return idx;
    }

    public String getMsg() {
        return msg;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Prints both fields and quotes msg, e.g. SmsCodeBean{idx=1, msg='ok'}.
     */
    @Override
    public String toString() {
        return "SmsCodeBean{" +
                "idx=" + idx +
                ", msg='" + msg + '\'' +
                '}';
    }
}
