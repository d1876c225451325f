/*
 * A serializable holder for four lists: AdvTypeBean entries under adv, two ForumBean lists named
 * forums and forums_extra, and ThreadBean entries under lastpost. Each list is kept by reference
 * and stays null until its setter runs.
 */
package com.evsanor.shichengad.bean.page;

import com.evsanor.shichengad.bean.AdvTypeBean;
import com.evsanor.shichengad.bean.ForumBean;
import com.evsanor.shichengad.bean.ThreadBean;

import java.io.Serializable;
import java.util.List;

public class PageInfoIndexBean implements Serializable {
    private List<AdvTypeBean> adv;
    private List<ForumBean> forums;
    /**
     * The snake_case field name carries over into its accessors, getForums_extra and
     * setForums_extra.
     */
    private List<ForumBean> forums_extra;
    private List<ThreadBean> lastpost;

    public List<AdvTypeBean> getAdv() {
        return adv;
    }

    public List<ForumBean> getForums() {
        return forums;
    }

    public List<ForumBean> getForums_extra() {
        return forums_extra;
    }

    public List<ThreadBean> getLastpost() {
        return lastpost;
    }

    public void setAdv(List<AdvTypeBean> adv) {
        this.adv = adv;
    }

    public void setForums(List<ForumBean> forums) {
        this.forums = forums;
    }

    public void setForums_extra(List<ForumBean> forums_extra) {
        this.forums_extra = forums_extra;
    }

    public void setLastpost(List<ThreadBean> lastpost) {
        this.lastpost = lastpost;
    }
}
