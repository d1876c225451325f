/*
 * Describes one forum board: counts, name, icon, parent id fup, favorite status, thread type and
 * sort settings, nested subforums of the same type, and an advertising list. Fields are plain,
 * with getters and setters. The constructor only starts adViewList empty, and toString prints a
 * chosen subset, recursing into each subforum.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 板块信息BEAN
 */
public class ForumBean implements Serializable {

  /**
   * This is a raw List, so items come back as Object. It starts empty in the constructor, so the
   * getter returns non-null until setAdViewList stores null.
   */
  private List adViewList;
  private String description;
  /**
   * favid is an int here, while is_favorite is a separate boolean. The two are stored
   * independently and can disagree.
   */
  private int favid;

  private int fid;
  /**
   * fup is an int stored as given; this class does not look up or link the board it refers to.
   */
  private int fup;
  private String icon;
  private boolean is_favorite;
  private int ismoderator;
  /**
   * The two counts are independent ints; no relation between them is enforced here.
   */
  private int list_displayorder_2_3_all_num;
  private int list_displayorder_2_3_show_num;
  private MuliThreadsortsBean muli_threadsorts;
  private List<MuliThreadTypesBean> muli_threadtypes;
  private String name;
  private int posts;
  private String redirect;
  /**
   * Holds ForumBean children, so boards form a tree; it stays null until set.
   */
  private List<ForumBean> subforums;
  private int threads;
  private ThreadSortsBean threadsorts;
  private ThreadTypesBean threadtypes;
  private int todayposts;
  private String type;
  private String url;
  private boolean adView;

  public ForumBean() {
    // Only adViewList gets a default here; the other lists and beans, such as subforums and
    // muli_threadtypes, start null.
    this.adViewList = new ArrayList();
  }

  public List getAdViewList() {
    return this.adViewList;
  }

  public String getDescription() {
    return this.description;
  }

  public int getFavid() {
    return this.favid;
  }

  public int getFid() {
    return this.fid;
  }

  public int getFup() {
    return this.fup;
  }

  public String getIcon() {
    return this.icon;
  }

  public int getIsmoderator() {
    return this.ismoderator;
  }

  public int getList_displayorder_2_3_all_num() {
    return this.list_displayorder_2_3_all_num;
  }

  public int getList_displayorder_2_3_show_num() {
    return this.list_displayorder_2_3_show_num;
  }

  public MuliThreadsortsBean getMuli_threadsorts() {
    return this.muli_threadsorts;
  }

  public List<MuliThreadTypesBean> getMuli_threadtypes() {
    return this.muli_threadtypes;
  }

  public String getName() {
    return this.name;
  }

  public int getPosts() {
    return this.posts;
  }

  public String getRedirect() {
    return this.redirect;
  }

  public List<ForumBean> getSubforums() {
    return this.subforums;
  }

  public int getThreads() {
    return this.threads;
  }

  public ThreadSortsBean getThreadsorts() {
    return this.threadsorts;
  }

  public ThreadTypesBean getThreadtypes() {
    return this.threadtypes;
  }

  public int getTodayposts() {
    return this.todayposts;
  }

  public String getType() {
    return this.type;
  }

  public String getUrl() {
    return this.url;
  }

  public boolean isAdView() {
    return this.adView;
  }

  public boolean isIs_favorite() {
    // Reads is_favorite only; favid is not consulted.
    return this.is_favorite;
  }

  public void setAdView(boolean adView) {
    this.adView = adView;
  }

  public void setAdViewList(List adViewList) {
    this.adViewList = adViewList;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFavid(int favid) {
    this.favid = favid;
  }

  public void setFid(int fid) {
    this.fid = fid;
  }

  public void setFup(int fup) {
    this.fup = fup;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  /**
   * The parameter favorite is written to is_favorite; favid is left untouched.
   */
  public void setIs_favorite(boolean favorite) {
    this.is_favorite = favorite;
  }

  public void setIsmoderator(int moderator) {
    // ismoderator is an int, not a boolean, and is stored as given.
    this.ismoderator = moderator;
  }

  public void setList_displayorder_2_3_all_num(int num) {
    this.list_displayorder_2_3_all_num = num;
  }

  public void setList_displayorder_2_3_show_num(int num) {
    this.list_displayorder_2_3_show_num = num;
  }

  public void setMuli_threadsorts(MuliThreadsortsBean muli_threadsorts)
  {
    this.muli_threadsorts = muli_threadsorts;
  }

  public void setMuli_threadtypes(List<MuliThreadTypesBean> muli_threadtypes)
  {
    this.muli_threadtypes = muli_threadtypes;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPosts(int posts) {
    this.posts = posts;
  }

  public void setRedirect(String redirect)
  {
    this.redirect = redirect;
  }

  public void setSubforums(List<ForumBean> subforums)
  {
    this.subforums = subforums;
  }

  public void setThreads(int threads) {
    this.threads = threads;
  }

  public void setThreadsorts(ThreadSortsBean threadSortsBean) {
    this.threadsorts = threadSortsBean;
  }

  public void setThreadtypes(ThreadTypesBean threadTypesBean) {
    this.threadtypes = threadTypesBean;
  }

  public void setTodayposts(int todayposts)
  {
    this.todayposts = todayposts;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String toString() {
    // Leaves out adViewList, adView, description, ismoderator, redirect, the two display counts
    // and both muli fields. subforums prints through List.toString, which calls each child's
    // toString in turn, so deep trees give long output.
    return "ForumBean{fid=" + this.fid + ", icon='" + this.icon + '\'' + ", fup=" + this.fup + ", type='" + this.type + '\'' + ", name='" + this.name + '\'' + ", threads=" + this.threads + ", posts=" + this.posts + ", todayposts=" + this.todayposts + ", threadtypes=" + this.threadtypes + ", threadsorts=" + this.threadsorts + ", is_favorite=" + this.is_favorite + ", favid=" + this.favid + ", url='" + this.url + '\'' + ", subforums=" + this.subforums + '}';
  }
}
