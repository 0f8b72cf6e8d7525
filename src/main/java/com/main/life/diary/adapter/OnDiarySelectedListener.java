/*
 * Callback that receives a DiaryModel when one is selected.
 */
package com.main.life.diary.adapter;

import com.main.life.diary.model.DiaryModel;

public interface OnDiarySelectedListener {

    void onDiarySelected(DiaryModel day);
}
