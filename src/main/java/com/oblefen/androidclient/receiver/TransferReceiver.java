/*
 * Turns broadcast transfer commands into actions, using an integer flag extra to pick the action.
 * Uploads go through the TransferController taken from the application's transfer module.
 * Downloads and network changes go through the TransferService singleton. On a network change it
 * pauses or resumes every transfer, depending on connectivity and the Wi-Fi-only setting, but only
 * while a transfer is running.
 */
package com.oblefen.androidclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.service.transfer.TransferService;
import com.oblefen.androidclient.transfer.activity.TransferNetTipDialogActivity;
import com.oblefen.androidclient.transfer.controller.TransferController;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输任务广播接收者
 *
 */
public class TransferReceiver extends BroadcastReceiver {

    /**
     * Looked up on each call rather than cached, so it always uses the application's current
     * transfer module.
     */
    private TransferController getTransferManager() {
        return DiskApplication.getInstance().getTransferModule().getTransferController();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing flag gives -1, which matches no branch, so the broadcast does nothing. A
        // missing status extra defaults to true, so it starts rather than pauses.
        int transferType = intent.getIntExtra("intent_param_name_transfer_flag", -1);
        LogUtils.debug("========TransferReceiver=====transfer====type=" + transferType);
        boolean enabled = intent.getBooleanExtra("intent_param_name_transfer_status", true);

        //添加上传文件列表
        if (transferType == 7) {
            // The list is passed to the controller as an unchecked raw list, and it is null when
            // the extra is absent.
            List queueList = (ArrayList) intent.getSerializableExtra("intent_param_name_upload_file_list");
            getTransferManager().addUploadList(queueList);

            //开始或暂停下载任务
        } else if (transferType == 1101) {
            String fileId = intent.getStringExtra("intent_param_name_fileid_name");
            if (enabled) {
                TransferService.getInstance().startDownload(context.getApplicationContext(), fileId);
            } else {
                TransferService.getInstance().pauseDownload(context.getApplicationContext(), fileId);
            }
            // TransferManager is refreshed after a download starts or pauses; the upload branch
            // does not refresh it.
            TransferManager.refresh();
            //开始或暂停上传任务
        } else if (transferType == 1102) {
            String fileId = intent.getStringExtra("intent_param_name_upload_task_id");
            if (enabled) {
                getTransferManager().startUpload(fileId);
            } else {
                getTransferManager().pauseUpload(fileId);
            }

            //添加下载任务
        } else if (transferType == 3) {
            DownloadItem item = (DownloadItem) intent.getSerializableExtra("TransferFile");
            TransferService.getInstance().addDownload(context.getApplicationContext(), item);
        } else if (transferType == 9) {

            // Without a running transfer there is nothing to pause or resume, so the network
            // change is ignored.
            boolean hasFileTransfering = TransferService.getInstance().hasFileTransfering();
            if (!hasFileTransfering) {//没有正在传输的任务
                LogUtils.debug("======transfer===hasFileTransfering=false");
                return;
            }

            boolean isConnected = intent.getBooleanExtra("isConnected", false);
            int networkType = intent.getIntExtra("type", 0);

            LogUtils.debug("======transfer====type=TRANSFER_TYPE_NETWORK_CHANGE: isConnected=" + isConnected + ", networkType=" + networkType);

            if (isConnected) {
                // A missing type extra reads as 0, which is not TYPE_WIFI, so it counts as a
                // non-Wi-Fi link. A missing isConnected reads as false and goes to the pause
                // branch.
                if (networkType != ConnectivityManager.TYPE_WIFI && AppSettings.getInstance().isWifiOnlyTransfer()) {
                    Intent tip = new Intent(context, TransferNetTipDialogActivity.class);
                    // A receiver's context is not an Activity, so the tip activity needs
                    // FLAG_ACTIVITY_NEW_TASK to start from here.
                    tip.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(tip);
                    TransferService.getInstance().pauseAll(false);


                } else {
                    TransferService.getInstance().resumeAll();
                }


            } else {
                TransferService.getInstance().pauseAll(false);
            }

        }

    }

}
