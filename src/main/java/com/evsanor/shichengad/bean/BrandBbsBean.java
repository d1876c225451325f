package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Reply of the mobile binding call, sent without the ResultBean envelope; code 3 means bound.
 */
public class BrandBbsBean implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
