/*
 * Callback that receives the day item the user long-pressed.
 */
package com.main.life.diary.adapter;

import com.main.life.diary.model.DayModel;

public interface DiaryItemListener {
    void onDiaryLongClick(DayModel item);
}
