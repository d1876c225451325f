/*
 * Reports which external accounts and which mobile number are bound to a user. It holds an
 * AccessBean, the bound mobile, one boolean per bind kind and a list of WeiboBean entries, each a
 * flat record with getters and setters.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 验证是否已经绑定第三方信息
 */
public class CheckBindInfoBean implements Serializable {
  private AccessBean access;
  /**
   * May be null when never set; nothing here creates an empty list.
   */
  private List<WeiboBean> list_weibo;
  /**
   * mobile holds the number itself and mobile_bind holds the flag. The two are set separately, so
   * nothing keeps them in step.
   */
  private String mobile;
  private boolean mobile_bind;
  /**
   * The binding flags are independent and default to false, and any combination can be set.
   * The name tencnet is spelled the same way in its getter and setter.
   */
  private boolean tencnet_bind;
  private boolean wechat_bind;
  private boolean weibo_bind;
  private boolean google_bind;

  public AccessBean getAccess() {
    return this.access;
  }

  public List<WeiboBean> getList_weibo() {
    return this.list_weibo;
  }

  public String getMobile() {
    return this.mobile;
  }

  public boolean isMobile_bind() {
    return this.mobile_bind;
  }

  public boolean isTencnet_bind() {
    return this.tencnet_bind;
  }

  public boolean isWechat_bind() {
    return this.wechat_bind;
  }

  public boolean isWeibo_bind() {
    return this.weibo_bind;
  }

  public boolean isGoogle_bind() {
    return this.google_bind;
  }

  public void setAccess(AccessBean access)
  {
    this.access = access;
  }

  public void setList_weibo(List<WeiboBean> list_weibo)
  {
    this.list_weibo = list_weibo;
  }

  public void setMobile(String mobile)
  {
    this.mobile = mobile;
  }

  public void setMobile_bind(boolean mobile_bind)
  {
    this.mobile_bind = mobile_bind;
  }

  public void setTencnet_bind(boolean tencnet_bind)
  {
    this.tencnet_bind = tencnet_bind;
  }

  public void setWechat_bind(boolean wechat_bind)
  {
    this.wechat_bind = wechat_bind;
  }

  public void setWeibo_bind(boolean weibo_bind)
  {
    this.weibo_bind = weibo_bind;
  }

  /**
   * WeiboBean is a non-static inner class. Each instance holds a reference to an enclosing
   * CheckBindInfoBean, and code outside needs an outer instance to construct one directly.
   */
  public class WeiboBean implements Serializable {
    private String avatar_large;
    private String screen_name;
    /**
     * sina_uid and uid are separate longs, and no link between them is enforced.
     */
    private long sina_uid;
    /**
     * status is an int stored as given; this class gives it no meaning or range.
     */
    private int status;
    private long uid;

    public WeiboBean() {
    }

    public String getAvatar_large() {
      return this.avatar_large;
    }

    public String getScreen_name() {
      return this.screen_name;
    }

    public long getSina_uid() {
      return this.sina_uid;
    }

    public int getStatus() {
      return this.status;
    }

    public long getUid() {
      return this.uid;
    }

    public void setAvatar_large(String avatar_large)
    {
      this.avatar_large = avatar_large;
    }

    public void setScreen_name(String screen_name)
    {
      this.screen_name = screen_name;
    }

    public void setSina_uid(long sina_uid)
    {
      this.sina_uid = sina_uid;
    }

    public void setStatus(int status)
    {
      this.status = status;
    }

    public void setUid(long uid)
    {
      this.uid = uid;
    }
  }
}
