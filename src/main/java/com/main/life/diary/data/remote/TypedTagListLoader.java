/*
 * Chooses a tag request by the numeric type fixed at construction: 4 uses LastTagsColorRequest, 6
 * uses GetTagColorRequest and 3 uses the diary TagColorRequest. Each request is given the Context
 * and the names and returned as its Observable.
 */
package com.main.life.diary.data.remote;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.request.GetTagColorRequest;
import com.main.life.calendar.request.LastTagsColorRequest;
import com.main.life.diary.api.TagColorRequest;

import rx.Observable;

/**
 * 脉络客户端
 */
public class TypedTagListLoader implements TagListLoader {

    Context context;
    int type;

    public TypedTagListLoader(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public Observable<TagViewList> loadTags(String[] names) {
        // The type is read on every call. For a loader built with, say, type 5, subscribers get
        // onCompleted and no onNext.
        if (this.type == 4) {
            return new LastTagsColorRequest(context, names).toObservable();
        } else if (this.type == 6) {
            return new GetTagColorRequest(context, names).toObservable();
        } else if (this.type == 3) {
            return new TagColorRequest(context, names).toObservable();
        }
        // Any other type yields Observable.empty() instead of a request.
        return Observable.empty();
    }
}
