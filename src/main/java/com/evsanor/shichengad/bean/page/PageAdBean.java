/*
 * A serializable wrapper around a list of AdBean items. The list is stored and returned by
 * reference and is null until it is set.
 */
package com.evsanor.shichengad.bean.page;

import com.evsanor.shichengad.bean.AdBean;

import java.io.Serializable;
import java.util.List;

public class PageAdBean implements Serializable {
    private List<AdBean> items;

    public List<AdBean> getItems() {
        return items;
    }

    public void setItems(List<AdBean> items) {
        this.items = items;
    }
}
