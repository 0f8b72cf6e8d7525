package com.main.common.component.tag.presenter;

import com.main.common.component.tag.model.TagViewList;

import rx.c_2;

/**
 * Sources of tag lists, each returned as an observable.
 */
public interface TagDataSource {


    c_2<TagViewList> loadLastTags();

    c_2<TagViewList> loadAllTags();

    c_2<TagViewList> searchTags(String keyWord, int offset, int limit);

    c_2<TagViewList> deleteTags(String[] tags);
}
