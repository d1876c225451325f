/*
 * Holds a set of settings values, every one stored as a String, with one plain getter and setter
 * per field. Nothing is parsed, defaulted or validated here, so a field stays null until its
 * setter runs, and callers must convert values such as digg_interval themselves.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Accessor names keep each field's underscores, e.g. getApi_url and setApi_url, so the JavaBeans
 * property names match the field names exactly.
 */
public class SettingsBean implements Serializable {

    private String api_url;
    private String default_areacode;
    /**
     * Kept as text rather than a number; a value like "30" must be parsed by the caller, and
     * non-numeric text is not rejected here.
     */
    private String digg_interval;
    private String member_area_data;
    private String member_bbrules;
    /**
     * The spelling "suport" is part of both the field and accessor names, so renaming it changes
     * the property name.
     */
    private String post_video_url_suport;
    private String privacy_policy;
    private String relate_clip;
    private String show_index_home_icon_ncov;

    public String getApi_url() {
        return api_url;
    }

    public String getDefault_areacode() {
        return default_areacode;
    }

    public String getDigg_interval() {
        return digg_interval;
    }

    public String getMember_area_data() {
        return member_area_data;
    }

    public String getMember_bbrules() {
        return member_bbrules;
    }

    public String getPost_video_url_suport() {
        return post_video_url_suport;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getRelate_clip() {
        return relate_clip;
    }

    public String getShow_index_home_icon_ncov() {
        return show_index_home_icon_ncov;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setDefault_areacode(String default_areacode) {
        this.default_areacode = default_areacode;
    }

    public void setDigg_interval(String digg_interval) {
        this.digg_interval = digg_interval;
    }

    public void setMember_area_data(String member_area_data) {
        this.member_area_data = member_area_data;
    }

    public void setMember_bbrules(String member_bbrules) {
        this.member_bbrules = member_bbrules;
    }

    public void setPost_video_url_suport(String post_video_url_suport) {
        this.post_video_url_suport = post_video_url_suport;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public void setRelate_clip(String relate_clip) {
        this.relate_clip = relate_clip;
    }

    public void setShow_index_home_icon_ncov(String show_index_home_icon_ncov) {
        this.show_index_home_icon_ncov = show_index_home_icon_ncov;
    }
}
