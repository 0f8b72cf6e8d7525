/*
 * Dispatches transfer commands sent as broadcasts and picks the action from an integer flag extra:
 * start a cached upload list, start or cancel a download, start or pause an upload, queue a new
 * download, or react to a network change. Downloads go through the TransferManager singleton and
 * uploads through the upload controller of the application.
 */
package com.main.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;
import com.main.common.cache.MemoryCache;
import com.main.disk.file.transfer.activity.TransferNetTipDialogActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.disk.file.transfer.manager.TransferNotifier;
import com.main.disk.file.transfer.upload2.UploadController;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TransferReceiver extends BroadcastReceiver {

    private UploadController getUploadController() {
        return DiskApplication.getInstance().getUploadControllerHolder().getUploadController();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("intent_param_name_transfer_flag", -1);
        Logger.infoMessage("========TransferReceiver=====transfer====type=" + type);
        // A missing status extra counts as true, so 1101 and 1102 start the task unless told
        // otherwise.
        boolean status = intent.getBooleanExtra("intent_param_name_transfer_status", true);
        if (type == 7) {
            //upload the cached file list
            List tfs = (List) MemoryCache.getInstance().get("upload_file_list");
            getUploadController().startUploadList(tfs);
        } else if (type == 1101) {
            //1101:download pause or start
            String fileId = intent.getStringExtra("intent_param_name_fileid_name");
            if (status) {
                TransferManager.getInstance().startTask(context.getApplicationContext(), fileId);
            } else {
                TransferManager.getInstance().cancelTask(context.getApplicationContext(), fileId);
            }
            // The notifier refresh follows both starting and cancelling a download.
            TransferNotifier.requestRefresh();
        } else if (type == 1102) {
            //1102:upload pause or start
            String taskId = intent.getStringExtra("intent_param_name_upload_task_id");
            if (status) {
                getUploadController().startUploadById(taskId);
            } else {
                getUploadController().pauseUploadById(taskId);
            }
        } else if (type == 3) {
            //new download task
            TransferFile tf = (TransferFile) intent.getSerializableExtra("TransferFile");
            TransferManager.getInstance().prepareTask(context.getApplicationContext(), tf);
        } else if (type == 9) {
            //Network change
            if (!TransferManager.getInstance().hasActiveTransfers()) {
                //there has not any file task, so return;
                Logger.infoMessage("======transfer===hasFileTransfering=false");
                return;
            }
            // check the network is connected
            boolean isConnected = intent.getBooleanExtra("isConnected", false);
            // A missing type extra reads as 0.
            int networkType = intent.getIntExtra("type", 0);
            Logger.infoMessage("======transfer====type=TRANSFER_TYPE_NETWORK_CHANGE: isConnected=" + isConnected + ", networkType=" + networkType);
            if (isConnected) {
                // When connected with a type other than 1 and mobile loading allowed, a tip dialog
                // opens and transfers pause; type 3 with the setting on takes this path.
                if (networkType != 1 && SettingUtil.getInstance2().isMobileLoadAllowed()) {
                    try {
                        Intent aDialogIntent = new Intent(context, TransferNetTipDialogActivity.class);
                        aDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // NEW_TASK is needed because the context of a receiver is not an Activity;
                        // a launch failure is only printed, and the pause below still runs.
                        context.startActivity(aDialogIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TransferManager.getInstance().pauseTransfer(false);
                } else {
                    //手机网络、WIFI网络切换自动暂停后过一段时间再进行下载
                    if (networkType == 2) {
                        // Type 2 pauses, waits 500 ms and resumes; any other type that reaches
                        // here, such as 1, resumes at once.
                        TransferManager.getInstance().pauseTransfer(false);
                        try {
                            // The sleep runs on the thread delivering the broadcast, and an
                            // interrupt just ends the wait early.
                            TimeUnit.MILLISECONDS.sleep(500);
                        } catch (InterruptedException e) {
                        }
                    }
                    TransferManager.getInstance().resumeTransfer();
                }
            } else {
                // Losing the connection always pauses transfers, whatever the type.
                TransferManager.getInstance().pauseTransfer(false);
            }
        }
    }
}
