/*
 * Holds the flags prefix and required plus a list of entries, each pairing a name with an int
 * sortid, all with plain accessors.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class ThreadSortsBean implements Serializable {

    /**
     * A non-static inner class: each instance holds a hidden reference to a ThreadSortsBean, can
     * only be built through one with outer.new ThreadSortsTypesBean(), and serializing it also
     * serializes that outer object.
     */
    public class ThreadSortsTypesBean implements Serializable{
        private String name;
        private int sortid;

        public String getName() {
            return name;
        }

        public int getSortid() {
            return sortid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSortid(int sortid) {
            this.sortid = sortid;
        }
    }

    private boolean prefix;
    private boolean required;
    /**
     * Never initialized, so getTypes returns null until setTypes runs.
     */
    private List<ThreadSortsTypesBean> types;

    public List<ThreadSortsTypesBean> getTypes() {
        return types;
    }

    public boolean isPrefix() {
        return prefix;
    }

    public boolean isRequired() {
        return required;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTypes(List<ThreadSortsTypesBean> types) {
        this.types = types;
    }
}
