/*
 * Callbacks taking either a String message or one of seven model types, the latter told apart by
 * overloading onStatusEvent; the presenter type is FileStatusView, whose doc says answers come
 * back through onStatusEvent. EmptyFileStatusView implements every method with an empty body.
 */
package com.main.disk.file.file.view2;

import com.main.common.component.base.PresenterView;
import com.main.disk.file.file.model.RenameRecordModel;
import com.main.disk.file.file.model.RenameDetailModel;
import com.main.disk.file.file.model.RenameRuleList;
import com.main.disk.file.file.model.RenameResultModel;
import com.main.disk.file.file.model.FileListModel2;
import com.main.disk.file.file.model.RequestIdModel;
import com.main.disk.file.file.model.EmptyFileModel;

public interface FileStatusCallback extends PresenterView<FileStatusView> {
    /**
     * The seven String methods share one signature shape, so only the method name tells the kinds
     * apart.
     */
    void onStatusMessage(String message);

    void onStatusEvent(RenameRecordModel model);

    void onStatusEvent(RenameDetailModel model);

    void onStatusEvent(RenameRuleList model);

    void onStatusEvent(RenameResultModel model);

    void onStatusEvent(FileListModel2 model);

    void onStatusEvent(RequestIdModel model);

    void onStatusEvent(EmptyFileModel model);

    void onStatusChange(String message);

    void onStatusUpdate(String message);

    void onStatusRemove(String message);

    void onStatusError(String message);

    void onStatusLoad(String message);

    void onStatusClose(String message);
}
