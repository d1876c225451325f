package com.evsanor.shichengad.bean.base;

import java.io.Serializable;

/**
 * Envelope of every API response. The JSON keys are the field names. A response counts as a
 * success when code is 1; messageStr is the server's language key of message.
 */
public class ResultBean<T> implements Serializable {
    public static final int RESULT_SUCCESS = 1;

    private int code;
    private String message;
    private String messageStr;
    private T result;
    private String time;
    private long uid;
    private int groupid;
    private String group_msg;

    public boolean isSuccess() {
        return code == RESULT_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageStr() {
        return messageStr;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getGroup_msg() {
        return group_msg;
    }

    @Override
    public String toString() {
        return "ResultBean{code=" + code + ", message='" + message + "', messageStr='" + messageStr
                + "', time='" + time + "', uid=" + uid + ", result=" + result + "}";
    }
}
