/*
 * Implements FileStatusCallback with empty bodies for all seven String-message callbacks and all
 * seven onStatusEvent overloads, so any status or model delivered to it is discarded. setPresenter
 * hands the FileStatusView to bindView, which does nothing with it, so no presenter is kept and
 * nothing is ever called back.
 */
package com.main.disk.file.file.view2;

import com.main.disk.file.file.model.RenameRecordModel;
import com.main.disk.file.file.model.RenameDetailModel;
import com.main.disk.file.file.model.RenameRuleList;
import com.main.disk.file.file.model.RenameResultModel;
import com.main.disk.file.file.model.FileListModel2;
import com.main.disk.file.file.model.RequestIdModel;
import com.main.disk.file.file.model.EmptyFileModel;

public class EmptyFileStatusView implements FileStatusCallback {
    @Override
    public void setPresenter(FileStatusView presenter) {
        // Goes through the public bindView, so a subclass that overrides bindView is the place
        // where a presenter could actually be kept.
        bindView(presenter);
    }

    public void bindView(FileStatusView presenter) {
    }

    @Override
    public void onStatusChange(String message) {

    }

    @Override
    public void onStatusUpdate(String message) {

    }

    @Override
    public void onStatusRemove(String message) {

    }

    @Override
    public void onStatusError(String message) {

    }

    @Override
    public void onStatusLoad(String message) {

    }

    @Override
    public void onStatusMessage(String message) {

    }

    @Override
    public void onStatusEvent(RenameRecordModel model) {

    }

    @Override
    public void onStatusEvent(RenameDetailModel model) {

    }

    @Override
    public void onStatusEvent(RenameRuleList model) {

    }

    @Override
    public void onStatusEvent(RenameResultModel model) {

    }

    @Override
    public void onStatusEvent(FileListModel2 model) {

    }

    @Override
    public void onStatusEvent(RequestIdModel model) {

    }

    @Override
    public void onStatusEvent(EmptyFileModel model) {
    }

    @Override
    public void onStatusClose(String message) {

    }
}
