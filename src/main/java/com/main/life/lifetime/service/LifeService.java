/*
 * Declares the data calls for the life and diary screens, each returning an rx Observable of its
 * result model. LifeServiceImpl maps every method onto one request object.
 */
package com.main.life.lifetime.service;

import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.lifetime.model.SearchResult;

import rx.Observable;

/**
 * Service for the life/diary screens. Every method returns an rx Observable stream built from a one-shot
 * API request; nothing is cached here.
 */
public interface LifeService {

    Observable<LifetimeDataBase> getLifeDetail(int lifeId);

    /**
     * In LifeServiceImpl, startTime and endTime are sent only when not -1, and both booleans go
     * out as 1 or 0.
     */
    Observable<LifetimeListData> searchLifeDiaries(int type, int day, int month, String keyword, boolean onlyPublic, long startTime, long endTime, int offset ,boolean isIncludeMsgNote);

    Observable<LifeListData> loadLifeItems(int type, int month, long diaryCount, String diaryTab);

    Observable<LifeListData> loadLifeItemsPage(int type, int month, long diaryCount, String diaryTab, boolean loadMore );

    Observable<LifetimeListData> loadDayRange(int type, long day, long end);

    /**
     * 标签搜索
     */
    Observable<SearchResult> loadTaggedItems(int start, String keyword, TagViewList tagList, int displayList);
    /**
     * LifeServiceImpl passes min, max, type and limit to HolidayListApi unchanged.
     */
    Observable<LifetimeListData> loadTimeline(long min, long max , int type, int limit);
    Observable<LifetimeDataBase> loadSearchResult(String type,String query);
}
