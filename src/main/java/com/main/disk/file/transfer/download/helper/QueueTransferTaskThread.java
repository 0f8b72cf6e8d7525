/*
 * Background thread that queues one ready-made TransferFile. After the helper confirms space for
 * its size, it adds the task as given through the provider, refreshes the shared notification on
 * success, and broadcasts the task's pick code. When nothing is pending afterwards, the
 * notification is cancelled.
 */
package com.main.disk.file.transfer.download.helper;

import com.main.common.utils.NotificationHelper;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

class QueueTransferTaskThread extends Thread {

   final DownloadHelper helper;

   final TransferFile val$task;

   QueueTransferTaskThread(DownloadHelper helper, TransferFile task) {
      this.helper = helper;
      val$task = task;
   }

   @Override
   public void run() {
      try {
         // No status or network flag is set here; the task is stored with whatever the caller set.
         if (helper.hasEnoughSpace(val$task.getFileSize())) {
            helper.showToast(helper.context
                  .getString(R.string.file_download_exist));
            // A failed addRecord only skips the notification update.
            if (helper.provider.addRecord(val$task)) {
               int pendingCount = AppManager.countPendingTransfers();
               NotificationHelper.showTransferNotify(helper.context,
                     helper.context.getString(R.string.message_notify_msg,
                              Integer.valueOf(pendingCount)),
                     helper.context.getString(R.string.message_notify_msg,
                              Integer.valueOf(pendingCount)),
                     20111109,
                     TransferActivity.class,
                     1101);
            }

            // Sent even when addRecord returned false, and with no limit on running downloads.
            helper.sendFileIdBroadcast(val$task.getPickCode());
         } else {
            helper.showToast(helper.context
                  .getString(R.string.sd_card_space_not_enough));
         }

         // Checked after both branches and cancels notification 20111109 when the pending list is
         // non-null and empty.
         if (helper.provider.getPendingList() != null
                  && helper.provider.getPendingList().size() == 0) {
            NotificationHelper.cancelNotification(helper.context, 20111109);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
