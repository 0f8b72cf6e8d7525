/*
 * Implements LifeService by building one API request object per call with the stored Context and
 * returning that object's toObservable stream. Some requests take every argument in their
 * constructor. searchLifeDiaries and loadTaggedItems add extra named parameters with putInt,
 * putLong and putString before converting. No state is kept besides the Context.
 */
package com.main.life.lifetime.service;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.main.life.lifetime.api.CalendarListApi;
import com.main.life.lifetime.api.DeleteLifeApi;
import com.main.life.lifetime.api.HolidayListApi;
import com.main.life.lifetime.api.LifeDiaryApi;
import com.main.life.lifetime.api.LifeListApi;
import com.main.life.lifetime.api.TabTypeSaveApi;
import com.main.life.lifetime.api.TimeListApi;
import com.main.life.lifetime.model.LifeListData;
import com.main.life.lifetime.model.LifetimeDataBase;
import com.main.life.lifetime.model.LifetimeListData;
import com.main.life.lifetime.model.SearchResult;

import rx.Observable;

public class LifeServiceImpl implements LifeService {

    /**
     * Supplied by the caller, for example the hosting activity in LifeDiarySearchFragment, and
     * passed to every request.
     */
    private final Context context;

    public LifeServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<LifetimeDataBase> getLifeDetail(int lifeId) {
        return new TabTypeSaveApi(context, lifeId).toObservable();
    }

    @Override
    public Observable<LifetimeDataBase> loadSearchResult(String type ,String query) {
        return new DeleteLifeApi(context, type ,query).toObservable();
    }

    @Override
    public Observable<LifeListData> loadLifeItems(int type, int month, long diaryCount, String diaryTab) {
            return new LifeListApi(context, type, month, diaryCount, diaryTab).toObservable();
    }

    @Override
    public Observable<LifeListData> loadLifeItemsPage(int type, int month, long diaryCount, String diaryTab, boolean loadMore) {
        // The same request as loadLifeItems, with the extra loadMore flag passed to LifeListApi.
        return new LifeListApi(context, type, month, diaryCount, diaryTab, loadMore).toObservable();
    }

    @Override
    public Observable<LifetimeListData> searchLifeDiaries(int type, int month, int diaryCount, String diaryTab, boolean onlyPublic, long startTime, long endTime, int offset, boolean isIncludeMsgNote) {
        TimeListApi api = new TimeListApi(context, type, month, diaryCount, diaryTab, offset);
        // Booleans go to the server as 1 or 0.
        api.putInt("only_public", onlyPublic ? 1: 0);
        // -1 marks an open bound, and that parameter is left out rather than sent. Example:
        // startTime 1000 with endTime -1 sends only start_time.
        if (startTime != -1) {
            api.putLong("start_time", startTime);
        }
        if (endTime != -1) {
            api.putLong("end_time", endTime);
        }
        api.putInt("msg_note" , isIncludeMsgNote? 1 : 0);
        return api.toObservable();
    }

    @Override
    public Observable<LifetimeListData> loadDayRange(int type, long day, long end) {
        return new CalendarListApi(context, type, day, end).toObservable();
    }

    @Override
    public Observable<SearchResult> loadTaggedItems(int start, String keyword, TagViewList tagList, int displayList) {
        // The paging offset goes out as start and the keyword as q; tag holds
        // tagList.getTagName(), so tagList must not be null here.
        LifeDiaryApi api = new LifeDiaryApi(context);
        api.putInt("start", start);
        api.putInt("display_list", displayList);
        api.putString("q", keyword);
        api.putString("tag", tagList.getTagName());
        return api.toObservable();
    }

    @Override
    public Observable<LifetimeListData> loadTimeline(long min, long max, int type, int limit) {
        return new HolidayListApi(context, min, max, type, limit).toObservable();
    }
}
