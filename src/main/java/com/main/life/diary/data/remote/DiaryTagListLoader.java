/*
 * Declares loading a TagViewList for a year and a set of tag names, as an Observable.
 */
package com.main.life.diary.data.remote;

import com.main.common.component.tag.model.TagViewList;

import rx.Observable;

public interface DiaryTagListLoader {
    Observable<TagViewList> loadDiaryTags(int year, String[] tagName);
}
