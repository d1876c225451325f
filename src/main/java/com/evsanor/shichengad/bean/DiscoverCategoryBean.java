/*
 * Holds one entry of the discover channel list: a numeric containerId, a group label and a display
 * name. Plain accessors store and return each value unchanged, with no validation.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * @Description 发现频道列表BEAN
 */
public class DiscoverCategoryBean implements Serializable {
    private int containerId;
    private String group;
    private String name;

    public int getContainerId() {
        return containerId;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setName(String name) {
        this.name = name;
    }
}
