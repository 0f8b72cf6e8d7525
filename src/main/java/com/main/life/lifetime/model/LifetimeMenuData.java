/*
 * Menu response whose constructor builds four fixed main tabs from string and icon resources in
 * the order all, mood, plan and note. The subTabs list is left empty by the constructor. Both
 * getters return the live lists, so callers can modify them in place.
 */
package com.main.life.lifetime.model;

import android.content.Context;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public final class LifetimeMenuData extends LifetimeDataBase {

  private final List<LifetimeMenuModel> mainTabs = new ArrayList<>();
  private final List<LifetimeMenuModel> subTabs = new ArrayList<>();

  public LifetimeMenuData() {
    DiskApplication appInstance = DiskApplication.getInstance();
    // The null checks on the application and on each string throw immediately if a value is
    // missing. This avoids a later failure deeper in tab creation.
    Intrinsics.checkExpressionValueIsNotNull((Object) appInstance, "DiskApplication.getInstance()");
    Context context = appInstance.getApplicationContext();

    /**
     * 全部
     */
    String strAll = context.getString(R.string.calendar_lifetime_title);
    Intrinsics.checkExpressionValueIsNotNull((Object) strAll, "context.getString(R.stri….calendar_lifetime_title)");
    // With mask 4, the five-argument constructor replaces the id with "", so all four main tabs
    // carry an empty id and are told apart by title and icon.
    mainTabs.add(new LifetimeMenuModel(strAll, R.mipmap.ic_life_30_all, null, 4, null));

    /**
     * 心情
     */
    String strMood = context.getString(R.string.calendar_shot_title);
    Intrinsics.checkExpressionValueIsNotNull((Object) strMood, "context.getString(R.string.calendar_shot_title)");
    mainTabs.add(new LifetimeMenuModel(strMood, R.mipmap.ic_life_30_mood, null, 4, null));

    /**
     * 日程
     */
    String strPlan = context.getString(R.string.task_plan);
    Intrinsics.checkExpressionValueIsNotNull((Object) strPlan, "context.getString(R.string.task_plan)");
    mainTabs.add(new LifetimeMenuModel(strPlan, R.mipmap.ic_life_30_schedule, null, 4, null));

    /**
     * 便签
     */
    String strNote = context.getString(R.string.notepad);
    Intrinsics.checkExpressionValueIsNotNull((Object) strNote, "context.getString(R.string.notepad)");
    mainTabs.add(new LifetimeMenuModel(strNote, R.mipmap.ic_life_30_note, null, 4, null));
  }

  public final List<LifetimeMenuModel> getMainTabs() {
    return mainTabs;
  }

  public final List<LifetimeMenuModel> getSubTabs() {
    return subTabs;
  }
}
