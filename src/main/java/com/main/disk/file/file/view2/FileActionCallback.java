/*
 * Declares the callbacks through which file operations report back, each taking one model type;
 * most are overloads of onFileEvent, so Java picks the method from the argument's compile-time
 * type, and the caller's declared type decides which handler runs. It extends PresenterView with
 * FileActionView as the presenter type, so the inherited setPresenter takes a FileActionView, and
 * FileActionForwarder implements it by relaying to another instance.
 */
package com.main.disk.file.file.view2;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.PresenterView;
import com.main.disk.file.file.model.ActInfoModel;
import com.main.disk.file.file.model.CancelStatusModel;
import com.main.disk.file.file.model.FileAppealModel2;
import com.main.disk.file.file.model.FileListModel;
import com.main.disk.file.uidisk.model.FileListResponse;
import com.main.disk.file.file.model.FileModel2;
import com.main.disk.file.file.model.ExtractStatusModel;
import com.main.disk.file.file.model.EmptyRxModel;
import com.main.disk.file.file.model.RenameHistoryModel;
import com.main.disk.file.file.model.FileSortSettingsModel;
import com.main.disk.file.file.model.FileAppealModel;
import com.main.disk.file.file.model.FileSpaceModel;
import com.main.disk.file.file.model.ExtractProgressModel;
import com.main.disk.file.file.model.FileInfoModel;
import com.main.disk.file.file.model.SyncInfoModel;
import com.main.disk.file.file.model.BrowseListModel;
import com.main.disk.file.file.model.DeviceInfoModel;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.file.model.PendingFileModel;
import com.main.disk.file.file.model.CountModel;
import com.main.disk.file.file.model.CategoryModel;
import com.main.disk.file.file.model.LimitStateModel;
import com.main.disk.file.file.model.DiskFileListModel;
import com.main.disk.file.file.model.FileDetailModel;
import com.main.disk.file.file.model.FileDownloadInfoModel;
import com.main.disk.file.file.model.FileRenameModel;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.model.FileListResultModel;
import com.oblefen.androidclient.domain.FileListResult;

/**
 * 文件操作业务逻辑
 */
public interface FileActionCallback extends PresenterView<FileActionView> {
    /**
     * Carries no model, so it can only signal that an action ended, not what it produced.
     */
    void onActionDone();
    void onActionResult(BaseRxModel model);

    /**
     * Four list-result overloads from different packages sit side by side; each takes its own
     * type, so a result of one type never reaches another type's handler.
     */
    void onFileEvent(FileAttributeModel model);
    void onFileEvent(FileListResponse model);
    void onFileEvent(FileListResult model);
    void onFileEvent(FileListResultModel model);

    /**
     * The BaseRxModel overloads of onFileChanged, onFileUpdate, onFileLoad, onFileError and
     * onFileRemove are chosen whenever the argument is declared as BaseRxModel, even if the
     * object's class has a narrower overload here.
     */
    void onFileChanged(BaseRxModel model);

    void onFileUpdate(BaseRxModel model);

    void onFileLoad(BaseRxModel model);

    void onFileEvent(PendingFileModel model);
    void onFileChanged(PendingFileModel model);

    void onFileEvent(FileItemListModel model);
    void onFileChanged(FileItemListModel model);

    /**
     * Among the specific model types only ExpireTimeModel has all five variants (event, changed,
     * update, remove, error); the others have event and changed at most.
     */
    void onFileEvent(ExpireTimeModel model);
    void onFileChanged(ExpireTimeModel model);
    void onFileUpdate(ExpireTimeModel model);
    void onFileRemove(ExpireTimeModel model);
    void onFileError(ExpireTimeModel model);

    void onFileEvent(FileSortSettingsModel model);
    void onFileEvent(RenameHistoryModel model);
    void onFileEvent(EmptyRxModel model);
    void onFileEvent(com.main.disk.file.file.model.EmptyResultModel model);
    void onFileEvent(FileAppealModel model);
    void onFileEvent(FileAppealModel2 model);
    void onFileEvent(FileSpaceModel model);
    void onFileEvent(FileRenameModel model);
    void onFileEvent(FileModel2 model);
    void onFileChanged(FileModel2 model);
    void onFileEvent(FileInfoModel model);
    void onFileEvent(FileDetailModel model);
    void onFileEvent(FileListModel model);
    void onFileEvent(CountModel model);
    void onFileEvent(BrowseListModel model);
    void onFileEvent(CategoryModel model);
    void onFileEvent(SyncInfoModel model);
    void onFileEvent(DeviceInfoModel model);
    void onFileEvent(DiskFileListModel model);
    void onFileEvent(com.main.disk.file.file.model.FileSearchResultModel model);
    void onFileEvent(CancelStatusModel model);
    void onFileEvent(ExtractStatusModel model);
    void onFileEvent(ExtractProgressModel model);
    void onFileEvent(LimitStateModel model);
    void onFileEvent(ActInfoModel model);
    void onFileEvent(FileDownloadInfoModel model);

    void onFileError(BaseRxModel model);

    void onFileRemove(BaseRxModel model);
}
