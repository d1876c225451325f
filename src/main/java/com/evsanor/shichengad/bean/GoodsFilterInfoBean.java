/*
 * Describes the filter options for a goods list: a list of FilterAreaBean entries and a list of
 * SpecBean groups, each group holding named SpecItemBean choices with a selected flag. All three
 * classes only store what their setters receive and keep list references as given. Their lists
 * start as null, so readers must treat an unset filter_spec or item as null, not as empty.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsFilterInfoBean implements Serializable {
    private List<FilterAreaBean> filter_area;
    private List<SpecBean> filter_spec;

    public List<FilterAreaBean> getFilter_area() {
        return filter_area;
    }

    public List<SpecBean> getFilter_spec() {
        return filter_spec;
    }

    public void setFilter_area(List<FilterAreaBean> filter_area) {
        this.filter_area = filter_area;
    }

    public void setFilter_spec(List<SpecBean> filter_spec) {
        this.filter_spec = filter_spec;
    }

    /**
     * Static nesting means a SpecBean carries no reference to an outer GoodsFilterInfoBean and can
     * be built and serialized on its own.
     */
    public static class SpecBean implements Serializable {
        private String identifier;
        private List<SpecItemBean> item;
        private String name;

        public String getIdentifier() {
            return identifier;
        }

        public List<SpecItemBean> getItem() {
            return item;
        }

        public String getName() {
            return name;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setItem(List<SpecItemBean> item) {
            this.item = item;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class SpecItemBean implements Serializable {
            private String name;
            /**
             * Each item keeps its own flag; nothing limits a SpecBean to one selected item, or to
             * at most one.
             */
            private boolean selected;
            private String value;

            public String getName() {
                return name;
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

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
