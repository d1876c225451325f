/*
 * Holds one page of a thread view: the forum id and ForumBean, an HTML string, paging numbers, the
 * ThreadBean, its list of PostBean entries and a list of recommended threads. The class only
 * stores what its setters receive. It does not check that the posts belong to the thread or that
 * the paging numbers agree.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

public class PageViewthreadBean implements Serializable{

    /**
     * An int here, while MuliThreadsortsBean keeps its fid as a long, so moving an id between the
     * two may need a cast.
     */
    private int fid;
    private ForumBean forum;
    private String html;
    private int maxpage;
    private int nextpage;
    private int page;
    private int perpage;
    private ThreadBean thread;
    /**
     * Null until setPostlist runs, and each entry's own fid and tid are not compared with this
     * bean's fid or thread.
     */
    private List<PostBean> postlist;
    /**
     * Holds ThreadBean entries rather than posts, and stays separate from postlist.
     */
    private List<ThreadBean> recommandList;

    public int getFid() {
        return fid;
    }

    public ForumBean getForum() {
        return forum;
    }

    public String getHtml() {
        return html;
    }

    public int getMaxpage() {
        return maxpage;
    }

    public int getNextpage() {
        return nextpage;
    }

    public int getPage() {
        return page;
    }

    public int getPerpage() {
        return perpage;
    }

    public List<PostBean> getPostlist() {
        return postlist;
    }

    public List<ThreadBean> getRecommandList() {
        return recommandList;
    }

    public ThreadBean getThread() {
        return thread;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setForum(ForumBean forum) {
        this.forum = forum;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setMaxpage(int maxpage) {
        this.maxpage = maxpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public void setPostlist(List<PostBean> postlist) {
        this.postlist = postlist;
    }

    public void setRecommandList(List<ThreadBean> recommandList) {
        this.recommandList = recommandList;
    }

    public void setThread(ThreadBean thread) {
        this.thread = thread;
    }

}
