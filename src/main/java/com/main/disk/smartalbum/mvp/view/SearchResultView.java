package com.main.disk.smartalbum.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.disk.smartalbum.model.AlbumHomeModel;

/**
 * 搜索结果
 *
 */

public interface SearchResultView extends MvpView {

    /**
     * 展示照片列表
     */
    void showSearchResults(AlbumHomeModel albumHomeModel);
}
