/*
 * Abstract response base that adds a title and page count for paged diary results such as
 * DiaryListModel.
 */
package com.main.life.diary.model;

import com.main.common.component.base.MVP.BaseResponse;

public abstract class PagedDiaryModel<T extends PagedDiaryModel> extends BaseResponse {
    protected String title;
    protected int pageCount;

    public String getTitle() {
        return title;
    }

    public int getPageCount() {
        return pageCount;
    }
}
