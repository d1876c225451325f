/*
 * Records one favorite item, its owner and its target. Whether the item counts as favorited is
 * derived from favid alone.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * @Description 收藏BEAN
 */
public class FavoriteBean implements Serializable {
  /**
   * dateline is kept as a String, so any date parsing is left to callers.
   */
  private String dateline;
  //	返回收藏id
  private long favid;
  //收藏目标的id，可以是fid,也可以是tid,pid,blogid,picid
  private long id;
  //收藏目标的类型，fid-forum,tid-thread,pid-post,blogid-blog,fromuid-doing,picid-picture
  private String idtype;
  private int spaceuid;
  //	收藏目标的标题(或内容)，fid为板块名称，tid/pid为帖子内容，blogid为日志标题，picid为图片内容
  private String title;
  private int uid;

  public String getDateline() {
    return this.dateline;
  }

  public long getFavid() {
    return this.favid;
  }

  public long getId() {
    return this.id;
  }

  public String getIdtype() {
    return this.idtype;
  }

  public int getSpaceuid() {
    return this.spaceuid;
  }

  public String getTitle() {
    return this.title;
  }

  public int getUid() {
    return this.uid;
  }

  public boolean isFavorite() {
    // Only a positive favid counts. The default 0 or any negative value gives false, while favid
    // 12 gives true.
    return this.favid > 0L;
  }

  public void setDateline(String dateline) {
    this.dateline = dateline;
  }

  public void setFavid(long favid) {
    this.favid = favid;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setIdtype(String type) {
    this.idtype = type;
  }

  /**
   * The parameter is named uid, but it writes spaceuid, not uid.
   */
  public void setSpaceuid(int uid) {
    this.spaceuid = uid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }
}
