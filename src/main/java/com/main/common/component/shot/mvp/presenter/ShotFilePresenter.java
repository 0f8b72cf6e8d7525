/*
 * Sends shot file requests for listing, deleting and renaming, and routes each reply to the
 * matching view interface. Every public method builds a RequestParams, creates the request with
 * the app context and registers a lambda that calls a private handler. That handler casts
 * getPresenterAs() to the view type for that request and drops the reply when the result is null.
 * Otherwise it calls the finish method when isState() is true, or the fail method with the error
 * code and message. The attached view must implement the interface for each request it issues, or
 * the cast throws ClassCastException.
 */
package com.main.common.component.shot.mvp.presenter;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.shot.api.DelShotFileRequest;
import com.main.common.component.shot.api.SaveShotFileRequest;
import com.main.common.component.shot.api.ShotFileListRequest;
import com.main.common.component.shot.camera.DeleteFileResponse;
import com.main.common.component.shot.camera.FileItem;
import com.main.common.component.shot.camera.FileListResponse;
import com.main.common.component.shot.camera.FileRenameResponse;
import com.main.common.component.shot.mvp.view.DelShotFileOnlyCloudView;
import com.main.common.component.shot.mvp.view.DelShotFileView;
import com.main.common.component.shot.mvp.view.ShotFileListView;
import com.main.common.component.shot.mvp.view.ShotFileSaveView;
import com.melverel.net.model.RequestParams;

public class ShotFilePresenter extends Presenter {
    /**
     * 加载文件列表
     *
     * @param offset      分页偏移
     * @param action      操作类型
     * @param type        文件类型
     * @param currentTime 日期
     */
    public void loadShotFileList(int offset, int action, int type, int currentTime) {
        // Type 3 only adds a log line; the request itself is the same for every type.
        if (type == 3) {
            Logger.print("getShotFileList ");
        }
        RequestParams params = new RequestParams();
        params.put("offset", offset);
        params.put("type", type);
        params.put("date", currentTime);
        // Pages are fixed at 15 items; offset selects where the page starts, and action goes both
        // into the query and to the request object.
        params.put("limit", 15);
        params.put("action", action);
        ShotFileListRequest request = new ShotFileListRequest(params, getAppContext(), action);
        request.setCallback(response -> onShotFileListResult(response));
        request.execute(HttpMethod.Get);
    }

    private void onShotFileListResult(final FileListResponse response) {
        ShotFileListView view = (ShotFileListView) getPresenterAs();
        if (view != null) {
            if (response.isState()) {
                view.onShotFileListFinish(response);
            } else {
                view.onShotFileListFail(response.getErrorCode(), response.getMessage());
            }
        }
    }

    /**
     * 删除文件
     *
     * @param fileIds 要删除的文件ID
     */
    public void deleteShotFiles(final String fileIds) {
        // Plain delete: the from parameter is omitted.
        deleteShotFilesFrom(fileIds, false);
    }

    public void deleteShotFilesFrom(final String fileIds, boolean fromShotFolder) {
        RequestParams params = new RequestParams();
        params.put("file_ids", fileIds);
        // from=1 is added only for deletes started from the shot folder.
        if (fromShotFolder) {
            params.put("from", 1);
        }
        DelShotFileRequest request = new DelShotFileRequest(params, getAppContext(), fileIds);
        request.setCallback(response -> onDeleteShotFileResult(response));
        request.execute(HttpMethod.Post);
    }

    private void onDeleteShotFileResult(final DeleteFileResponse response) {
        DelShotFileView view = (DelShotFileView) getPresenterAs();
        if (view != null) {
            if (response.isState()) {
                view.onDelShotFileFinish(response);
            } else {
                view.onDelShotFileFail(response.getErrorCode(), response.getMessage());
            }
        }
    }

    /**
     * Renames a file using the item's album, parent and file ids; on success the view receives the
     * rename response through setRecordParams.
     */
    public void saveShotFile(final FileItem item, String newName) {
        RequestParams params = new RequestParams();
        params.put("aid", item.getAlbumId());
        params.put("cid", item.getParentId());
        params.put("file_id", item.getFileId());
        params.put("file_name", newName);
        SaveShotFileRequest request = new SaveShotFileRequest(params, getAppContext(), item, newName);
        request.setCallback(response -> onSaveShotFileResult(response));
        request.execute(HttpMethod.Post);
    }

    private void onSaveShotFileResult(final FileRenameResponse response) {
        ShotFileSaveView view = (ShotFileSaveView) getPresenterAs();
        if (view != null) {
            if (response.isState()) {
                view.setRecordParams(response);
            } else {
                view.onShotFileSaveFail(response.getErrorCode(), response.getMessage());
            }
        }
    }

    /**
     * 删除云端文件
     *
     * @param fileIds 要删除的文件ID
     */
    public void deleteShotFilesOnlyCloud(final String fileIds, boolean fromShotFolder) {
        // Sends the same request and parameters as deleteShotFilesFrom; only the reply goes to
        // DelShotFileOnlyCloudView instead of DelShotFileView.
        RequestParams params = new RequestParams();
        params.put("file_ids", fileIds);
        if (fromShotFolder) {
            params.put("from", 1);
        }
        DelShotFileRequest request = new DelShotFileRequest(params, getAppContext(), fileIds);
        request.setCallback(response -> onDeleteShotFileOnlyCloudResult(response));
        request.execute(HttpMethod.Post);
    }

    private void onDeleteShotFileOnlyCloudResult(final DeleteFileResponse response) {
        DelShotFileOnlyCloudView view = (DelShotFileOnlyCloudView) getPresenterAs();
        if (view != null) {
            if (response.isState()) {
                view.onDelShotFileOnlyCloudFinish(response);
            } else {
                view.onDelShotFileOnlyCloudFail(response.getErrorCode(), response.getMessage());
            }

        }
    }
}
