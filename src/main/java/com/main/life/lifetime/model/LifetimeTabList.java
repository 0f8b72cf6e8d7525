/*
 * Builds the fixed list of five tab models from string and icon resources, with ids "0" to "4" in
 * the order all, file, browse, publish and safe. It uses the three-argument constructor, so these
 * ids are kept as given.
 */
package com.main.life.lifetime.model;

import android.content.Context;

import com.oblefen.androidclient.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public final class LifetimeTabList {

  private final List<LifetimeMenuModel> tabs = new ArrayList<>();

  public LifetimeTabList(Context context) {
    // The context must be non-null, because every title is read from its string resources.
    Intrinsics.checkParameterIsNotNull(context, "context");

    /**
     * 全部
     */
    String strAll = context.getString(R.string.calendar_lifetime_title);
    Intrinsics.checkExpressionValueIsNotNull((Object) strAll, "context.getString(R.stri….calendar_lifetime_title)");
    tabs.add(new LifetimeMenuModel(strAll, R.mipmap.life_all, "0"));

    /**
     * 文件
     */
    String strFile = context.getString(R.string.file);
    Intrinsics.checkExpressionValueIsNotNull((Object) strFile, "context.getString(R.string.file)");
    tabs.add(new LifetimeMenuModel(strFile, R.mipmap.life_file, "1"));

    /**
     * 浏览
     */
    String strBrowse = context.getString(R.string.browse);
    Intrinsics.checkExpressionValueIsNotNull((Object) strBrowse, "context.getString(R.string.browse)");
    tabs.add(new LifetimeMenuModel(strBrowse, R.mipmap.life_preview, "2"));

    /**
     * 发布
     */
    String strPublish = context.getString(R.string.disk_publish);
    Intrinsics.checkExpressionValueIsNotNull((Object) strPublish, "context.getString(R.string.disk_publish)");
    tabs.add(new LifetimeMenuModel(strPublish, R.mipmap.life_publish, "3"));

    /**
     * 保险柜
     */
    String strSafe = context.getString(R.string.disk_safe);
    Intrinsics.checkExpressionValueIsNotNull((Object) strSafe, "context.getString(R.string.disk_safe)");
    tabs.add(new LifetimeMenuModel(strSafe, R.mipmap.life_safe, "4"));
  }

  /**
   * Returns the internal list itself, so changes made by the caller alter the tabs held here.
   */
  public final List<LifetimeMenuModel> getTabs() {
    return tabs;
  }
}
