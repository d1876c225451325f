/*
 * Carries the result of a third-party bind check or login: the access record, a bind status
 * string, a default nickname, openid, unionid and the linked UserBean. Each is exposed by a plain
 * getter and setter with no checks.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * @Description 用户绑定信息BEAN
 */
public class BindBean implements Serializable {
  /**
   * 绑定信息
   */
  private AccessBean access;
  /**
   * 微信或QQ绑定状态
   */
  private String bind;
  /**
   * 默认昵称
   */
  private String defaultusername;
  /**
   * qq和微信存在，微信登录时获取
   */
  private String openid;
  /**
   * qq和微信存在，微信登录时获取
   */
  private String unionid;

  /**
   * Stays null unless setUser is called; getUser does no lookup of its own.
   */
  private UserBean user;

  public AccessBean getAccess() {
    return this.access;
  }

  public String getBind() {
    return this.bind;
  }

  public String getDefaultusername() {
    return this.defaultusername;
  }

  public String getOpenid() {
    return this.openid;
  }

  public String getUnionid() {
    return this.unionid;
  }

  public UserBean getUser() {
    return this.user;
  }

  public void setAccess(AccessBean access)
  {
    this.access = access;
  }

  public void setBind(String bind)
  {
    this.bind = bind;
  }

  public void setDefaultusername(String defaultusername)
  {
    this.defaultusername = defaultusername;
  }

  public void setOpenid(String openid)
  {
    this.openid = openid;
  }

  public void setUnionid(String unionid)
  {
    this.unionid = unionid;
  }

  public void setUser(UserBean user)
  {
    this.user = user;
  }
}
