/*
 * Fixed table of eight diary icon drawables; callers pick icons by position, so reordering entries
 * changes which icon each index shows.
 */
package com.main.life.diary.util;

import com.oblefen.androidclient.R;

public class DiaryIconIds {
    public final static int[] iconIds = new int[]{
            R.drawable.personal_diary_guest_book_icn,//寄语
            R.drawable.personal_diary_treehole_icn,//秘密
            R.drawable.personal_diary_friends_icn,//足迹
            R.drawable.personal_diary_memorial_day_icn,  //重要日子
            R.drawable.personal_diary_reminder_icn,//提醒
            R.drawable.personal_diary_milestone_icn,  //里程碑
            R.drawable.personal_diary_program_icn,   //计划
            R.drawable.personal_diary_diary_icn, //日记
            };
}
