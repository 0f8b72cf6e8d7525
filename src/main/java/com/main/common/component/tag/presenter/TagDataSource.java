/*
 * Four tag operations (recent, all, keyword search and delete), each returning an Observable of
 * TagViewList.
 */
package com.main.common.component.tag.presenter;

import com.main.common.component.tag.model.TagViewList;

import rx.Observable;

public interface TagDataSource {


    Observable<TagViewList> loadLastTags();

    Observable<TagViewList> loadAllTags();

    Observable<TagViewList> searchTags(String keyWord, int offset, int limit);

    Observable<TagViewList> deleteTags(String[] tags);
}
