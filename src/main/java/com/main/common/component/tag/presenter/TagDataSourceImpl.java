/*
 * Backs TagDataSource with requests turned into Observables. Recent tags and search both use
 * GetLatestTagsRequest, with an empty keyword for recent. Delete sends the tag array through
 * DeleteTagsRequest.
 */
package com.main.common.component.tag.presenter;

import android.content.Context;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.request.DeleteTagsRequest;
import com.main.common.component.tag.request.GetLatestTagsRequest;

import rx.Observable;

public class TagDataSourceImpl implements TagDataSource {
    Context context;
    /**
     * Size sent with every GetLatestTagsRequest from this class.
     */
    int pageSize = 50;

    public TagDataSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<TagViewList> loadLastTags() {
        return new GetLatestTagsRequest(context, "", pageSize).toObservable();
    }

    @Override
    public Observable<TagViewList> loadAllTags() {

        // loadAllTags returns Observable.never() instead of issuing a request.
        return Observable.never();
    }

    @Override
    public Observable<TagViewList> searchTags(String keyWord, int offset, int limit) {

        return new GetLatestTagsRequest(context, keyWord, pageSize).toObservable();
    }

    @Override
    public Observable<TagViewList> deleteTags(String[] tags) {
        return new DeleteTagsRequest(context, tags).toObservable();
    }
}
