/*
 * Relays FileActionCallback events to another FileActionCallback held in target, so a caller can
 * keep one callback object while the real receiver is attached or left absent. Each relaying
 * method checks target for null and, when it is set, calls the same overload on it with the
 * unchanged model; with target null the call does nothing. Many overloads have empty bodies and
 * drop their event even when target is set, so anyone adding a receiver must check the overload
 * here, not just the interface. setPresenter goes through bindView to target.
 */
package com.main.disk.file.file.view2;

import com.main.common.component.base.BaseRxModel;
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
import com.main.disk.file.uidisk.model.FileListResponse;
import com.main.disk.file.file.model.FileRenameModel;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.oblefen.androidclient.domain.FileListResult;

public class FileActionForwarder implements FileActionCallback {
    /**
     * Package-private and not set inside this class, so whatever in the package assigns it decides
     * the receiver; null means every event is dropped.
     */
    FileActionCallback target;
    @Override
    public void onFileEvent(PendingFileModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileChanged(PendingFileModel model) {
        if (target != null) {
            target.onFileChanged(model);
        }
    }

    @Override
    public void onFileEvent(FileItemListModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileChanged(FileItemListModel model) {
        if (target != null) {
            target.onFileChanged(model);
        }
    }

    @Override
    public void onFileChanged(ExpireTimeModel model) {
        if (target != null) {
            target.onFileChanged(model);
        }
    }

    @Override
    public void onFileEvent(ExpireTimeModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    /**
     * Empty: remove events for ExpireTimeModel stop here, although its event, changed, update and
     * error variants are relayed.
     */
    @Override
    public void onFileRemove(ExpireTimeModel model) {

    }

    /**
     * Dropped even with a target set; of the list results, FileListResult and
     * FileSearchResultModel are relayed, while DiskFileListModel, FileListResultModel and
     * FileListResponse are not.
     */
    @Override
    public void onFileEvent(com.main.disk.file.file.model.FileListModel model) {

    }

    @Override
    public void onFileEvent(FileAppealModel model) {

    }

    @Override
    public void onFileEvent(FileSpaceModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(FileSortSettingsModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(DiskFileListModel model) {

    }

    /**
     * The BaseRxModel error, changed, remove and load overloads all end here; of the
     * BaseRxModel-typed methods only onFileUpdate and onActionResult reach target.
     */
    @Override
    public void onFileError(BaseRxModel model) {

    }

    @Override
    public void onFileEvent(com.main.disk.file.file.model.ActInfoModel model) {

    }

    @Override
    public void onFileEvent(EmptyRxModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(FileDownloadInfoModel model) {

    }

    @Override
    public void onFileEvent(RenameHistoryModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(FileRenameModel model) {

    }

    @Override
    public void onFileUpdate(ExpireTimeModel model) {
        if (target != null) {
            target.onFileUpdate(model);
        }
    }

    @Override
    public void onFileError(ExpireTimeModel model) {
        if (target != null) {
            target.onFileError(model);
        }
    }

    @Override
    public void onFileChanged(BaseRxModel model) {

    }

    /**
     * Reached only when the argument is declared as BaseRxModel; a model declared as
     * ExpireTimeModel goes to onFileUpdate(ExpireTimeModel) instead.
     */
    @Override
    public void onFileUpdate(BaseRxModel model) {
        if (target != null) {
            target.onFileUpdate(model);
        }
    }

    @Override
    public void onFileRemove(BaseRxModel model) {

    }

    @Override
    public void onFileLoad(BaseRxModel model) {

    }

    @Override
    public void onFileEvent(ExtractStatusModel model) {

    }

    @Override
    public void onFileEvent(com.main.disk.file.file.model.EmptyResultModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    /**
     * Empty body, as are the SyncInfoModel, DeviceInfoModel, CategoryModel, extraction and
     * LimitStateModel handlers, so none of these reach target.
     */
    @Override
    public void onFileEvent(CountModel model) {

    }

    @Override
    public void onFileEvent(BrowseListModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(SyncInfoModel model) {

    }

    @Override
    public void onFileEvent(DeviceInfoModel model) {

    }

    @Override
    public void onFileEvent(CategoryModel model) {

    }

    /**
     * Only the second appeal model is relayed; FileAppealModel is dropped.
     */
    @Override
    public void onFileEvent(com.main.disk.file.file.model.FileAppealModel2 model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onActionResult(BaseRxModel model) {
        if (target != null) {
            target.onActionResult(model);
        }
    }

    @Override
    public void onFileEvent(ExtractProgressModel model) {

    }

    @Override
    public void onFileEvent(com.main.disk.file.file.model.CancelStatusModel model) {

    }

    @Override
    public void onFileEvent(FileInfoModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(com.main.disk.file.file.model.FileModel2 model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(FileDetailModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(LimitStateModel model) {

    }

    /**
     * Change events for FileModel2 are dropped while its onFileEvent counterpart above is relayed.
     */
    @Override
    public void onFileChanged(com.main.disk.file.file.model.FileModel2 model) {

    }

    @Override
    public void onFileEvent(com.main.disk.file.file.model.FileSearchResultModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(FileListResult model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    @Override
    public void onFileEvent(com.main.disk.file.uidisk.model.FileListResultModel model) {

    }

    @Override
    public void onFileEvent(FileListResponse model) {

    }

    @Override
    public void onFileEvent(FileAttributeModel model) {
        if (target != null) {
            target.onFileEvent(model);
        }
    }

    /**
     * Reads target at call time, so the receiver present when the action ends is the one notified,
     * whatever was set when it began.
     */
    @Override
    public void onActionDone() {
        if (target != null) {
            target.onActionDone();
        }
    }

    /**
     * Delegates to the public bindView, so a subclass overriding bindView changes how the
     * presenter is passed on.
     */
    @Override
    public void setPresenter(FileActionView presenter) {
        bindView(presenter);
    }

    /**
     * The presenter is not stored here: with target null it is lost, and a target assigned
     * afterwards does not receive it unless setPresenter is called again.
     */
    public void bindView(FileActionView presenter) {
        if (target != null) {
            target.setPresenter(presenter);
        }
    }
}
