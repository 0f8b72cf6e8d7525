/*
 * Presenter operations for diaries: publishing, posting, deleting and loading entries, loading a
 * year list, setting images and privacy, shielding an entry and opening a service channel. It
 * extends Releasable, so whoever holds it can release it when finished, and its results reach the
 * screen through the matching DiaryView callbacks.
 */
package com.main.life.diary.listcontract;

import android.os.Bundle;

import com.main.common.component.base.Releasable;

public interface DiaryPresenter extends Releasable {
    void publishDiary(boolean noSyncWithLifetime, String diaryText, String[] selectedTags, Bundle extras);

    void deleteDiary(int diaryId, String diaryInfo);

    void postDiary(int diaryId, boolean noSyncWithLifetime, String diaryText, String[] selectedTags, Bundle bundle);

    void loadDiary(int diaryId);

    void loadDiaryYear(long endTime, long categoryId);

    void setDiaryImages(int diaryId, String[] tags);

    void loadDiaryDetail(int diaryId, String diaryInfo);

    void setDiaryPrivacy(int year, int month, int day, int access, String text);

    void shieldDiary(String diaryId, boolean access, String text);

    void openServiceChannel(String diaryId, String client, String type);
}
