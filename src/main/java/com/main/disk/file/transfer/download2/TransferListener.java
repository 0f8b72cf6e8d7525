/*
 * Relays download callbacks to the owning TransferManager by posting Messages on its handler. The
 * what codes are 2 for progress, 3 for error, 4 for completion and 8 for deletion, and they match
 * the cases of TransferManager.dispatchMessage. onStart posts nothing.
 */
package com.main.disk.file.transfer.download2;

import android.os.Message;

import com.common.log.Logger;
import com.main.common.component.base.a.TransferReportException;
import com.main.common.utils.LogUtil;
import com.oblefen.androidclient.domain.TransferFile;

class TransferListener implements DownloadListener {
    final TransferManager manager;

    TransferListener(TransferManager transferManager) {
        manager = transferManager;
    }

    @Override
    public void onProgress(TransferFile task) {
        Message msg = manager.handler.obtainMessage();
        msg.what = 2;
        msg.obj = task;
        manager.handler.sendMessage(msg);
    }

    @Override
    public void onError(TransferFile task) {
        Logger.debug((Object) "onDownloadError 下载出错");
        Message msg = manager.handler.obtainMessage();
        msg.what = 3;
        msg.obj = task;
        manager.handler.sendMessage(msg);
        // The errored task's state is saved to the status database under its file name after its
        // message has been queued.
        manager.statusDb.updateByName(task, task.getFileName());
        LogUtil.logExceptionWithMessage("Download-" + task.toString(), new Exception("onDownloadError 下载出错"), TransferReportException.DOWNLOAD_TYPE);
    }

    @Override
    public void onStart(TransferFile task) {

    }

    @Override
    public void onCompleted(TransferFile task) {
        Logger.debug((Object) ("onCompletedDownload 下载完成回调" + task));
        // index 1 marks the callback stage; handleFinish later moves it to 2 and then 5 and logs
        // the final value.
        task.index = 1;
        Message msg = manager.handler.obtainMessage();
        msg.what = 4;
        msg.obj = task;
        // sendMessage returns false when the message could not be queued, and the completion is
        // then only reported through the log.
        if(!manager.handler.sendMessage(msg)) {
            LogUtil.logExceptionWithMessage("Download-handle send fail", new Exception("" + task.toString()),TransferReportException.DOWNLOAD_TYPE);
        }
    }

    @Override
    public void onDeleted(TransferFile task) {
        Logger.debug((Object) "deleteDownloadTask 删除下载任务");
        Message msg = manager.handler.obtainMessage();
        msg.what = 8;
        msg.obj = task;
        // The removal is handled two seconds after this call rather than at once.
        manager.handler.sendMessageDelayed(msg, 2000);
    }
}
