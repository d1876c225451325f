/*
 * Extends ThreadBean with a list of reply comments and a list of authors from the like list. Both
 * lists start empty, and the two show flags are derived from whether each list has entries.
 */
package com.evsanor.shichengad.bean;

import com.evsanor.shichengad.bean.simple.Author;

import java.util.ArrayList;
import java.util.List;

public class TweetBean extends ThreadBean{

    private boolean isShowComment;

    public List<TweetCommentBean> getReplylist() {
        return replylist;
    }

    public void setReplylist(List<TweetCommentBean> replylist) {
        this.replylist = replylist;
    }

    /**
     * Requires replylist to be non-null; after setReplylist(null), this throws
     * NullPointerException.
     */
    public void addReplylist(TweetCommentBean bean) {
        replylist.add(bean);
    }
    /**
     * Ignores the isShowComment field: a null or empty replylist gives false, and one comment
     * gives true.
     */
    public boolean isShowComment() {
        return (replylist != null && replylist.size() > 0);
    }

    /**
     *  点赞列表
     */
    private boolean isShowPraise;
    List<TweetCommentBean> replylist = new ArrayList<>();
    List<Author> recommend_add_list = new ArrayList<>();

    public void addRecommend_add_list(Author author) {
        recommend_add_list.add(author);
    }

    public List<Author> getRecommend_add_list() {
        return recommend_add_list;
    }

    public void setRecommend_add_list(List<Author> recommend_add_list) {
        this.recommend_add_list = recommend_add_list;
    }

    public boolean isShowPraise() {
        return (recommend_add_list != null && recommend_add_list.size() > 0);
    }
}
