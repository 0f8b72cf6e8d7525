/*
 * Callbacks for send results typed by FileSendModel, ReceiveCodeModel and related models, each
 * overload taking one model type, with FileTransferView as the presenter type passed to
 * setPresenter. FileTransferForwarder implements it by relaying each call to another FileSendView.
 */
package com.main.disk.file.file.view2;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.PresenterView;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.main.disk.file.file.model.PidModel;
import com.main.disk.file.file.model.ReceivePermissionModel;
import com.main.disk.file.file.model.StringMapModel;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.model.DataStringModel;

public interface FileSendView extends PresenterView<FileTransferView> {
    /**
     * Calls whose argument is declared as BaseRxModel land on this pair even when a narrower
     * overload below matches the object's class.
     */
    void onSendEvent(BaseRxModel model);
    void onSendChange(BaseRxModel model);

    void onSendEvent(FileSendModel model);
    void onSendUpdate(FileSendModel model);
    void onSendChange(FileSendModel model);
    void onSendRemove(FileSendModel model);

    void onSendEvent(ReceiveCodeModel model);
    void onSendUpdate(ReceiveCodeModel model);
    void onSendChange(ReceiveCodeModel model);
    void onSendRemove(ReceiveCodeModel model);
    /**
     * ReceiveCodeModel is the only model with an error callback.
     */
    void onSendError(ReceiveCodeModel model);

    void onSendEvent(ReceivePermissionModel model);

    void onSendEvent(ReceiveCodeListModel model);
    void onSendChange(ReceiveCodeListModel model);

    void onSendEvent(PidModel model);
    void onSendEvent(StringMapModel model);
    void onSendEvent(DataStringModel model);
    void onSendEvent(ShareDetailModel model);
}
