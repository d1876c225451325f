/*
 * Describes one advertising entry as Serializable fields with plain getters and setters. The only
 * logic is the constructor, which starts adViewList as an empty list.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 广告BEAN
 */
public class AdvBean implements Serializable {

  /**
   * This is a raw, untyped List, so elements come back as Object and callers must cast them.
   */
  private List adViewList;
  private int displayorder;
  private String name;
  private long tid;
  private int typeid;
  private String url;
  private boolean adView;

  public AdvBean() {
    // Starting with an empty list means getAdViewList returns non-null until setAdViewList stores
    // null.
    this.adViewList = new ArrayList();
  }

  public List getAdViewList() {
    return this.adViewList;
  }

  public int getDisplayorder() {
    return this.displayorder;
  }

  public String getName() {
    return this.name;
  }

  public long getTid() {
    return this.tid;
  }

  public int getTypeid() {
    return this.typeid;
  }

  public String getUrl() {
    return this.url;
  }

  public boolean isAdView() {
    return this.adView;
  }

  public void setAdView(boolean adView) {
    this.adView = adView;
  }

  public void setAdViewList(List adViewList) {
    this.adViewList = adViewList;
  }

  public void setDisplayorder(int displayorder) {
    this.displayorder = displayorder;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTid(long tid) {
    this.tid = tid;
  }

  public void setTypeid(int typeid) {
    this.typeid = typeid;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
