/*
 * View callback that receives the grouped album hints once a search hint load finishes.
 */
package com.main.disk.smartalbum.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.disk.smartalbum.model.GroupedAlbumModel;

/**
 * 搜索提示列表
 *
 */

public interface SearchHintView  extends MvpView {
    void getSearchHintDataFinish(GroupedAlbumModel groupedAlbum);
}
