package com.main.life.diary.listcontract;

import android.os.Bundle;

import com.main.common.component.base.Releasable;

/**
 * Requests the presenter makes. Results come back through DiaryView callbacks, and release comes
 * from Releasable.
 */
public interface DiaryPresenter extends Releasable {
    void getDiaryYearList(int year);

    void addDiaryTag(int tid, String name);

    void setDiaryTag(int tid, String[] urls);

    void editDiary(int location, int weatherid, int weather, int remindid, String remind_time);

    void editDiaryContent(int id, boolean flag, String text, String[] values, Bundle extras);

    void addDiaryContent(boolean flag, String text, String[] values, Bundle extras);

    void updateDiarySetting(String key, String value, String id);

    void switchDiarySetting(String key, boolean enabled, String id);

    void deleteDiaryTag(int tid, String name);
}
