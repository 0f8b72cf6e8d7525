/*
 * Declares the remote diary operations that the two diary presenters call. Each returns an RxJava
 * 1 Observable of a result model, and the presenter checks that model's state flag.
 */
package com.main.life.diary.data.remote;

import android.os.Bundle;

import com.main.life.diary.model.DiaryDetailModel;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.model.DiaryPrivateModel;
import com.main.life.lifetime.model.LifeNodeData;
import com.main.life.lifetime.model.LifetimeTopicData;

import rx.Observable;

/**
 * des: 脉络数据仓库
 */
public interface DiaryRepository {
    Observable<DiaryListModel> loadDiaryList(String type, int i, boolean isRefresh);

    Observable<DiaryListModel> deleteDiary(String day, String string);

    Observable<DiaryListModel> loadDiaryYear(long startTime, long endTime);

    Observable<DiaryDetailModel> loadDiary(int diaryId);

    Observable<DiaryDetailModel> loadDiaryById(int diaryid, String string);

    Observable<DiaryPrivateModel> loadPrivateDiary(int year, int month, int day, int time);

    Observable<LifeNodeData> setShield(String diaryId, boolean isPrivate, String string);

    Observable<LifetimeTopicData> setDiaryService(String diaryId, String channelName, String string);

    Observable<DiaryListModel> addDiary(String diaText, String[] tags, Bundle extras);

    /**
     * DiaryRepositoryImpl reads diaText as a JSON object whose keys become form fields. Text that
     * does not parse comes back as a state-false DiaryListModel, not as an onError.
     */
    Observable<DiaryListModel> saveDiary(int diaryId, String diaText, String[] selectedTags, Bundle extras);

    Observable<DiaryListModel> loadDiaryDetail(int diaryId, String diaryInfo);
}
