/*
 * Holds the numeric id and display name of one forum thread type, each with a getter and a setter.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * One thread type of a forum.
 */
public class MuliThreadTypesBean implements Serializable {
    private int typeid;
    private String name;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
