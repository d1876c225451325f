/*
 * Holds one country's dialing-code entry for an indexable list. It implements IndexableEntity and
 * exposes the country name through getFieldIndexBy as the index key, alongside the code, an id, a
 * pinyin form and a current-selection flag.
 */
package com.evsanor.shichengad.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * @Description 国家地区号码BEAN
 */
public class AreaCodeBean implements IndexableEntity {
  // 地区区号
  private String areacode;
  // 地区代号
  private String cid;
  // 国家名称
  private String country;
  // 是否是当前选中国家
  private boolean current;
  // 拼音信息
  private String pinyin;

  public String getAreacode() {
    return areacode;
  }

  public String getCid() {
    return cid;
  }

  public String getCountry() {
    return country;
  }

  /**
   * This returns the country field, so setFieldIndexBy and setCountry both write the value read
   * here.
   */
  @Override
  public String getFieldIndexBy() {
    return country;
  }

  public String getPinyin() {
    return pinyin;
  }

  public boolean isCurrent() {
    return current;
  }

  public void setAreacode(String areacode)
  {
    this.areacode = areacode;
  }

  public void setCid(String cid)
  {
    this.cid = cid;
  }

  public void setCountry(String country)
  {
    this.country = country;
  }

  public void setCurrent(boolean current)
  {
    this.current = current;
  }

  public void setFieldIndexBy(String country)
  {
    this.country = country;
  }

  /**
   * Writes the same pinyin field as setPinyin, so either call replaces what the other stored.
   */
  public void setFieldPinyinIndexBy(String pinyin)
  {
    this.pinyin = pinyin;
  }

  public void setPinyin(String pinyin)
  {
    this.pinyin = pinyin;
  }

  public String toString()
  {
    // Pinyin is left out, so two entries that differ only in pinyin print the same.
    return "AreaCodeBean{areacode=" + this.areacode + ", cid='" + this.cid + '\'' + ", country='" + this.country + '\'' + ", current=" + this.current + '}';
  }
}
