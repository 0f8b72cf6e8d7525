/*
 * Holder for one group's id, name, description and avatar, filled in while LegendGroupList parses
 * a response.
 */
package com.main.world.legend.ui.model;

public class LegendGroup {
  public String gid;
  public String name;
  public String desc;
  public String avatar;

  public LegendGroup(String gid, String name, String desc, String avatar) {
    this.gid = gid;
    this.name = name;
    this.desc = desc;
    this.avatar = avatar;
  }
}
