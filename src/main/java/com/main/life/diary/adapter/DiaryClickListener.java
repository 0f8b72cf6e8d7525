/*
 * Callback that receives the diary entry the user tapped in a list.
 */
package com.main.life.diary.adapter;

import com.main.life.diary.model.DiaryModel;

/**
 * 信纸点击事件
 */

public interface DiaryClickListener {

    void onDiaryClick(DiaryModel diaryItem);
}
