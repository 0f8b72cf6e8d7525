package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.ApiResponse;

/**
 * 内容删除接口
 */
public interface TagListView extends NewsEditPresenter {

    /**
     * 删除内容回调
     */
    void onRemoveNewsFinish(ApiResponse response);

}
