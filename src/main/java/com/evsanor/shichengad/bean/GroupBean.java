/*
 * Holds a group's id, title and icon string as a plain Serializable bean; nothing is validated, so
 * groupid reads 0 and the strings read null until set.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

public class GroupBean implements Serializable {
    private int groupid;
    private String grouptitle;
    private String icon;

    public int getGroupid() {
        return groupid;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
