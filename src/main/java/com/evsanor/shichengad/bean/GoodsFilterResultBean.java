package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * One chosen filter: the request parameter name and its value ("-1" means not set).
 */
public class GoodsFilterResultBean implements Serializable {
    private String key;
    private String value;

    public GoodsFilterResultBean() {
    }

    public GoodsFilterResultBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
