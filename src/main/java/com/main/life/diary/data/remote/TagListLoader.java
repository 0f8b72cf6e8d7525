/*
 * Declares loading a TagViewList for a set of tag names, as an Observable.
 */
package com.main.life.diary.data.remote;

import com.main.common.component.tag.model.TagViewList;

import rx.Observable;

public interface TagListLoader {
    Observable<TagViewList> loadTags(String[] names);
}
