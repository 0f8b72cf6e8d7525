/*
 * Builds a TagSetRequest from the stored Context, the year and the tag names, and returns its
 * toObservable(). DiaryPresenterImpl.setDiaryImages passes a diary id into the year argument.
 */
package com.main.life.diary.data.remote;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.main.life.diary.api.TagSetRequest;

import rx.Observable;

/**
 * 脉络标签客户端
 */
public class DiaryTagListLoaderImpl implements DiaryTagListLoader {

    Context context;

    public DiaryTagListLoaderImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<TagViewList> loadDiaryTags(int year, String[] tagName) {
        TagSetRequest setTagRequest = new TagSetRequest(this.context, year, tagName);
        return setTagRequest.toObservable();
    }
}
