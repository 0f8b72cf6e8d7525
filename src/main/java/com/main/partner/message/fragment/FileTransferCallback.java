/*
 * Forwards upload events from FileTransferManager to the chat fragment's upload bar and ignores
 * events whose tid differs from the fragment's chatId. start shows the bar, progress shows it and
 * updates the task, and finish and delete hide it. fail and progress are dropped once
 * FileTransferManager reports the chat's transfer as not running.
 */
package com.main.partner.message.fragment;

import com.main.common.component.upload.manager.info.UploadInfo;
import com.main.disk.file.transfer.download2.FileTransferManager;
import com.main.disk.file.transfer.view.FileTransferListener;
import com.oblefen.androidclient.domain.UploadFile;

/**
 * Holds the fragment directly. The fragment registers it in onActivityCreated and unregisters it
 * in onDestroy.
 */
class FileTransferCallback implements FileTransferListener {
    final AbsChatFragment fragment;
    FileTransferCallback(AbsChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start(UploadFile uploadFile, String tid) {
        // The fragment's chatId has to be set before events arrive, because equals is called on
        // it.
        if (fragment.chatId.equals(tid)) {
            MsgFileUploadBarFragment.showUploadBar(tid, fragment.uploadBar, fragment.uploadBarFragment, uploadFile);
        }
    }

    @Override
    public void fail(UploadFile uploadFile, String tid) {
        // A failure or progress update is ignored once the transfer for this chat no longer runs.
        // That way a cancelled upload does not bring the bar back.
        if (fragment.chatId.equals(tid) && !FileTransferManager.isNotRunning(tid)) {
            MsgFileUploadBarFragment.showUploadBar(tid, fragment.uploadBar, fragment.uploadBarFragment, uploadFile);
        }
    }

    @Override
    public void finish(UploadFile uploadFile, UploadInfo uploadInfo, String tid) {
        if (fragment.chatId.equals(tid)) {
            MsgFileUploadBarFragment.hideBar(fragment.uploadBar);
        }
    }

    @Override
    public void progress(UploadFile uploadFile, String tid) {
        // The bar is shown before the task update, so progress appears even if the bar was hidden.
        if (fragment.chatId.equals(tid) && !FileTransferManager.isNotRunning(tid)) {
            MsgFileUploadBarFragment.showUploadBar(tid, fragment.uploadBar, fragment.uploadBarFragment, uploadFile);
            MsgFileUploadBarFragment.updateTask(fragment.uploadBarFragment, uploadFile);
        }
    }

    @Override
    public void delete(UploadFile uploadFile, String tid) {
        if (fragment.chatId.equals(tid)) {
            MsgFileUploadBarFragment.hideBar(fragment.uploadBar);
        }
    }
}
