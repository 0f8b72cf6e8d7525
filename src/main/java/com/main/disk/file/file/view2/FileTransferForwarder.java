/*
 * Relays FileSendView callbacks to another FileSendView kept in the private field view. Each
 * relaying method copies view into a local, tests it for null and calls the same overload with the
 * unchanged model; when view is null the call is a no-op. onSendEvent(StringMapModel) and
 * onSendError(ReceiveCodeModel) have empty bodies and never relay. setPresenter passes the
 * FileTransferView on through bindView without keeping it.
 */
package com.main.disk.file.file.view2;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.model.ReceiveCodeListModel;
import com.main.disk.file.file.model.PidModel;
import com.main.disk.file.file.model.ReceivePermissionModel;
import com.main.disk.file.file.model.StringMapModel;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.model.DataStringModel;

public class FileTransferForwarder implements FileSendView {
    /**
     * The downstream receiver; null means every relayed call is discarded.
     */
    private FileSendView view;
    @Override
    public void onSendEvent(BaseRxModel model) {
        // Reading the field once into a local makes the null test and the call use the same
        // reference, even if view is replaced in between.
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    @Override
    public void onSendEvent(FileSendModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    @Override
    public void onSendEvent(ReceiveCodeModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    @Override
    public void onSendEvent(ShareDetailModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    /**
     * Empty: StringMapModel events stop here although the sibling onSendEvent overloads for
     * PidModel and DataStringModel are relayed.
     */
    @Override
    public void onSendEvent(StringMapModel model) {

    }

    @Override
    public void onSendEvent(DataStringModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    @Override
    public void onSendEvent(ReceivePermissionModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    @Override
    public void onSendEvent(ReceiveCodeListModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    @Override
    public void onSendEvent(PidModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendEvent(model);
        }
    }

    @Override
    public void onSendUpdate(ReceiveCodeModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendUpdate(model);
        }
    }

    @Override
    public void onSendUpdate(FileSendModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendUpdate(model);
        }
    }

    /**
     * Picked by static type, so an argument declared as BaseRxModel arrives here even if a
     * narrower onSendChange overload matches its runtime class.
     */
    @Override
    public void onSendChange(BaseRxModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendChange(model);
        }
    }

    @Override
    public void onSendChange(FileSendModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendChange(model);
        }
    }

    @Override
    public void onSendChange(ReceiveCodeListModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendChange(model);
        }
    }

    @Override
    public void onSendChange(ReceiveCodeModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendChange(model);
        }
    }

    @Override
    public void onSendRemove(FileSendModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendRemove(model);
        }
    }

    @Override
    public void onSendRemove(ReceiveCodeModel model) {
        FileSendView target = view;
        if (target != null) {
            target.onSendRemove(model);
        }
    }

    /**
     * Error reports for ReceiveCodeModel are dropped, while its event, update, change and remove
     * calls are relayed.
     */
    @Override
    public void onSendError(ReceiveCodeModel model) {

    }

    @Override
    public void setPresenter(FileTransferView presenter) {
        bindView(presenter);
    }

    /**
     * The presenter is passed on only if view is set at this moment; nothing is stored, so a view
     * attached later needs setPresenter again.
     */
    public void bindView(FileTransferView presenter) {
        FileSendView target = view;
        if (target != null) {
            target.setPresenter(presenter);
        }
    }
}
