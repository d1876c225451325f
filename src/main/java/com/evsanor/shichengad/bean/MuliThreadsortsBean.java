/*
 * Holds one thread-sort definition as plain mutable state: a forum id, a sort id, descriptive
 * strings and a list of choices. Every field starts at its Java default (null, 0) until a setter
 * runs, and each getter returns the stored reference as is, so a caller that changes the returned
 * choice list changes the bean's list too.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class MuliThreadsortsBean implements Serializable {

    /**
     * Stays null until setChoice is called, so iterating getChoice() needs a null check.
     */
    private List<MuliThreadsortsChoiceBean> choice;
    private long fid;
    private String identifier;
    private String radio;
    private int sortid;
    private String title;


    public List<MuliThreadsortsChoiceBean> getChoice() {
        return choice;
    }

    public long getFid() {
        return fid;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getRadio() {
        return radio;
    }

    public int getSortid() {
        return sortid;
    }

    public String getTitle() {
        return title;
    }

    public void setChoice(List<MuliThreadsortsChoiceBean> choice) {
        this.choice = choice;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing MuliThreadsortsBean, and
     * the language needs an outer instance to construct one.
     */
    public class MuliThreadsortsChoiceBean implements Serializable {

        private String name;
        /**
         * Stored as an int, so any value outside the int range cannot be held here.
         */
        private int val;

        public String getName() {
            return name;
        }

        public int getVal() {
            return val;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVal(int val) {
            this.val = val;
        }
    }

}
