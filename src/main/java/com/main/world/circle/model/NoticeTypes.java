/*
 * Defines the view-type constants 1, 4 and 8 that CircleNoticeModel assigns to notices.
 */
package com.main.world.circle.model;

/**
 * 公告类型，用于设置公告界面和数据的关联
 */
public interface NoticeTypes {

    //==== 公告类型 仅用于控件显示使用 ====//
    public final static int TYPE_DEFAULT = Integer.parseInt("1");
    public final static int TYPE_SCHEDULE = Integer.parseInt("4");
    public final static int TYPE_SPECIAL = Integer.parseInt("8");
}
