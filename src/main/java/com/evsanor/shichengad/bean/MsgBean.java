package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Result of a check, add, delete or unbind action: whether it worked, and the text to show.
 */
public class MsgBean implements Serializable {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
