/*
 * Holds quick-search options. filter, mrt and orderby each hold one ChoicesOptionBean, while muli
 * holds a list of them. Each option group has an identifier, a title and a list of ChoicesBean
 * entries. Those entries can nest further choices through sub_choice, which forms a tree in which
 * every node carries a name, a value and a selected flag.
 */
package com.evsanor.shichengad.bean.page;

import java.io.Serializable;
import java.util.List;

public class PageQuicksearchListBean implements Serializable {
    private ChoicesOptionBean filter;
    private ChoicesOptionBean mrt;
    /**
     * Unlike the three single groups, this holds any number of option groups, and it is null until
     * set.
     */
    private List<ChoicesOptionBean> muli;
    private ChoicesOptionBean orderby;

    public ChoicesOptionBean getFilter() {
        return filter;
    }

    public ChoicesOptionBean getMrt() {
        return mrt;
    }

    public List<ChoicesOptionBean> getMuli() {
        return muli;
    }

    public ChoicesOptionBean getOrderby() {
        return orderby;
    }

    public void setFilter(ChoicesOptionBean filter) {
        this.filter = filter;
    }

    public void setMrt(ChoicesOptionBean mrt) {
        this.mrt = mrt;
    }

    public void setMuli(List<ChoicesOptionBean> muli) {
        this.muli = muli;
    }

    public void setOrderby(ChoicesOptionBean orderby) {
        this.orderby = orderby;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * PageQuicksearchListBean, and creating one needs such an instance. Serializing an instance
     * also serializes that enclosing object.
     */
    public class ChoicesOptionBean implements Serializable{
        private List<ChoicesBean> choices;
        private String identifier;
        private String title;

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getTitle() {
            return title;
        }

        public void setChoices(List<ChoicesBean> choices) {
            this.choices = choices;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * This is also a non-static inner class, so it has the same tie to an enclosing
     * PageQuicksearchListBean. Its sub_choice list holds further ChoicesBean nodes, and a null or
     * empty list ends a branch.
     */
    public class ChoicesBean implements Serializable{
        private String name;
        private boolean selected;
        private List<ChoicesBean> sub_choice;
        private String value;

        public String getName() {
            return name;
        }

        public List<ChoicesBean> getSub_choice() {
            return sub_choice;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSub_choice(List<ChoicesBean> sub_choice) {
            this.sub_choice = sub_choice;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
