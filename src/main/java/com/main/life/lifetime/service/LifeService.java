package com.main.life.lifetime.service;

import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.lifetime.model.SearchResult;

import rx.c_2;

/**
 * Service for the life/diary screens. Every method returns an rx c_2 stream built from a one-shot
 * API request; nothing is cached here.
 */
public interface LifeService {

    c_2<LifetimeDataBase> getLifeDetail(int lifeId);

    /**
     * startTime and endTime take -1 to mean "no bound"; booleans are sent as 1/0 flags.
     */
    c_2<LifetimeListData> searchLifeDiaries(int type, int day, int month, String keyword, boolean onlyPublic, long startTime, long endTime, int offset ,boolean isIncludeMsgNote);

    c_2<LifeListData> loadLifeItems(int type, int month, long diaryCount, String diaryTab);

    c_2<LifeListData> loadLifeItemsPage(int type, int month, long diaryCount, String diaryTab, boolean loadMore );

    c_2<LifetimeListData> loadDayRange(int type, long day, long end);

    /**
     * 标签搜索
     */
    c_2<SearchResult> loadTaggedItems(int start, String keyword, TagViewList tagList, int displayList);
    c_2<LifetimeListData> loadTimeline(long min, long max , int type, int limit);
    c_2<LifetimeDataBase> loadSearchResult(String type,String query);
}
