/*
 * Models a tree of area choices used for filtering when posting. Each node has a name, a value, a
 * selection flag, and child nodes of the same type in sub_choice.
 */
package com.evsanor.shichengad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 发帖时的地址过滤
 */
public class FilterAreaBean implements Serializable {

  /**
   * Stays null until setSub_choice is called, so code walking the tree must treat null as no
   * children.
   */
  private List<FilterAreaBean> sub_choice;
  private String value;
  private String name;
  private boolean isSelected;

  public FilterAreaBean() {
  }

  public String getName() {
    return this.name;
  }

  public List<FilterAreaBean> getSub_choice() {
    return this.sub_choice;
  }

  public String getValue() {
    return this.value;
  }

  public boolean isSelected() {
    return this.isSelected;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  public void setSub_choice(List<FilterAreaBean> sub_choice)
  {
    this.sub_choice = sub_choice;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
