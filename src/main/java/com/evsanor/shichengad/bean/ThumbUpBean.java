/*
 * Pairs a long recommend_add with a heat value held as a String, with plain accessors and a
 * toString.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * 点赞
 */
public class ThumbUpBean implements Serializable {

    /**
     * recommend_add : 点赞数
     * heat : 热度
     */

    private long recommend_add;
    /**
     * Text, not a number, so arithmetic on it needs parsing by the caller.
     */
    private String heat;

    public String getHeat() {
        return heat;
    }

    public long getRecommend_add() {
        return recommend_add;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public void setRecommend_add(long recommend_add) {
        this.recommend_add = recommend_add;
    }

    /**
     * Quotes heat but not the number, e.g. ThumbUpBean{recommend_add=3, heat='12'}.
     */
    @Override
    public String toString() {
        return "ThumbUpBean{" +
                "recommend_add=" + recommend_add +
                ", heat='" + heat + '\'' +
                '}';
    }
}
