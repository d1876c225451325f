/*
 * Holds one account's third-party login record as plain fields, each with a getter and setter. It
 * is Serializable, so it can be carried whole inside BindBean and CheckBindInfoBean.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * @Description 用户第三方登录信息BEAN
 */
public class AccessBean implements Serializable {
  private long dateline;
  private String oauth_token;
  private String qquid;
  /**
   * token_uid is a boxed Long, unlike uid, so it can be null when never set. Unboxing a null from
   * getToken_uid into a long throws NullPointerException.
   */
  private Long token_uid;
  private long uid;
  private String wbuid;

  public long getDateline() {
    return dateline;
  }

  public String getOauth_token() {
    return oauth_token;
  }

  public String getQquid() {
    return qquid;
  }

  public Long getToken_uid() {
    return token_uid;
  }

  public long getUid() {
    return uid;
  }

  public String getWbuid() {
    return wbuid;
  }

  public void setDateline(long dateline)
  {
    this.dateline = dateline;
  }

  public void setOauth_token(String oauth_token)
  {
    this.oauth_token = oauth_token;
  }

  public void setQquid(String qquid)
  {
    this.qquid = qquid;
  }

  public void setToken_uid(Long token_uid)
  {
    this.token_uid = token_uid;
  }

  public void setUid(long uid)
  {
    this.uid = uid;
  }

  public void setWbuid(String wbuid)
  {
    this.wbuid = wbuid;
  }
}
