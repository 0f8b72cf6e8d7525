/*
 * Menu tab holding a title, an icon resource, an id, a selection flag, extra data and a badge
 * count. The five-argument constructor fills defaults by bit mask, and equals and hashCode look
 * only at title, icon and id.
 */
package com.main.life.lifetime.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 标签项
 */
public final class LifetimeMenuModel {

  /**
   * 标签标题
   */
  private String title;

  /**
   * 标签图标资源
   */
  private int src;

  /**
   * 标签编号
   */
  private String id;

  /**
   * 是否选中
   */
  private boolean selected;

  /**
   * 标签扩展数据
   */
  private String extra;

  /**
   * 计数
   */
  private int badgeCount;

    /**
     * Title and id must be non-null, or the Intrinsics check throws at once. extra starts as ""
     * and badgeCount as 0.
     */
    public LifetimeMenuModel(String title, int src, String id) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.title = title;
        this.src = src;
        this.id = id;
        this.extra = "";
    }

  public final void setTitle(String title) {
    Intrinsics.checkParameterIsNotNull(title, "<set-?>");
    this.title = title;
  }

  public final String getTitle() {
    return this.title;
  }

  public final int getSrc() {
    return this.src;
  }

  public final String getId() {
    return this.id;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  public final boolean isSelected() {
    return this.selected;
  }

  public final void setExtra(String extra) {
    Intrinsics.checkParameterIsNotNull(extra, "<set-?>");
    this.extra = extra;
  }

  public final String getExtra() {
    return this.extra;
  }

  public final void setBadgeCount(int badgeCount) {
    this.badgeCount = badgeCount;
  }


  public LifetimeMenuModel() {
    this((String) null, 0,null , 7, (Object) null);
  }

  /**
   * Each mask bit swaps one argument for a default: bit 1 sets the title to "", bit 2 sets the
   * icon to 0, and bit 4 sets the id to "". Mask 7 gives ("", 0, ""). The last argument is not
   * read.
   */
  public LifetimeMenuModel(String title, int src, String id, int mask, Object defaultConstructorMarker) {
    this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? 0 : src, (mask & 4) != 0 ? "" : id);
  }


  public final int getBadgeCount() {
    return this.badgeCount;
  }

  /**
   * Selection, extra and badgeCount are ignored, so two tabs that differ only in selection or
   * badge compare equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof LifetimeMenuModel) {
        LifetimeMenuModel lifeMoreModel = (LifetimeMenuModel) obj;
        if (Intrinsics.areEqual(this.title, lifeMoreModel.title) && this.src == lifeMoreModel.src && Intrinsics.areEqual(this.id, lifeMoreModel.id)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Uses the same three fields as equals, with multiplier 31, and counts a null string as 0. This
   * keeps equal tabs in the same hash bucket.
   */
  @Override
  public int hashCode() {
    String str = this.title;
    int hashCode = (((str != null ? str.hashCode() : 0) * 31) + this.src) * 31;
    String str2 = this.id;
    return hashCode + (str2 != null ? str2.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "LifeMoreModel(title=" + this.title + ", src=" + this.src + ", id=" + this.id + ")";
  }
}
