/*
 * Receives ShotFilePresenter's file list page: the full response on success, or the error code and
 * message on failure.
 */
package com.main.common.component.shot.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.shot.camera.FileListResponse;

public interface ShotFileListView extends MvpView {
    /**
     * 加载文件列表结果
     */
    void onShotFileListFinish(FileListResponse response);

    /**
     * 加载文件列表失败
     */
    void onShotFileListFail(int code, String msg);
}
