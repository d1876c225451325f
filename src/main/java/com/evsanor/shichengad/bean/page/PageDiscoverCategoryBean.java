/*
 * A serializable wrapper around a list of DiscoverCategoryBean items. The setter stores the list
 * reference as it is given, and the getter returns null before that.
 */
package com.evsanor.shichengad.bean.page;

import com.evsanor.shichengad.bean.DiscoverCategoryBean;

import java.io.Serializable;
import java.util.List;

public class PageDiscoverCategoryBean implements Serializable {

    private List<DiscoverCategoryBean> items;

    public List<DiscoverCategoryBean> getItems() {
        return items;
    }

    public void setItems(List<DiscoverCategoryBean> items) {
        this.items = items;
    }
}
