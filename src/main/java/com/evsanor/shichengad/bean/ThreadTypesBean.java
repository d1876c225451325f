/*
 * Holds the flags listable, prefix and required plus a list of entries, each pairing a name with
 * an int typeid; it has the same shape as ThreadSortsBean with listable added.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class ThreadTypesBean implements Serializable {

    /**
     * A non-static inner class, so each instance needs an enclosing ThreadTypesBean (outer.new
     * ThreadTypesTypesBean()) and carries it along when serialized.
     */
    public class ThreadTypesTypesBean implements Serializable{
        private String name;
        private int typeid;

        public String getName() {
            return name;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }
    }

    private boolean listable;
    private boolean prefix;
    private boolean required;
    /**
     * Not initialized, so getTypes returns null until setTypes is called; there is no empty-list
     * default here.
     */
    private List<ThreadTypesTypesBean> types;

    public List<ThreadTypesTypesBean> getTypes() {
        return types;
    }

    public boolean isListable() {
        return listable;
    }

    public boolean isPrefix() {
        return prefix;
    }

    public boolean isRequired() {
        return required;
    }

    public void setListable(boolean listable) {
        this.listable = listable;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTypes(List<ThreadTypesTypesBean> types) {
        this.types = types;
    }
}
