/*
 * Background thread that stores a list of existing TransferFile tasks and starts some of them. It
 * sums their sizes for one free-space check, then sets each task's status and adds it through the
 * provider. Each stored task refreshes the shared notification and queues its pick code. The
 * queued codes are broadcast while fewer than two downloads run, and the notification is cancelled
 * when nothing is pending.
 */
package com.main.disk.file.transfer.download.helper;

import com.main.common.utils.NotificationHelper;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class QueueTransferTasksThread extends Thread {

   final DownloadHelper helper;

   final List val$tasks;

   QueueTransferTasksThread(DownloadHelper helper, List tasks) {
      this.helper = helper;
      val$tasks = tasks;
   }

   @Override
   public void run() {
      // An empty list does nothing.
      if (!val$tasks.isEmpty()) {
         long totalSize = 0L;

         try {
            for (TransferFile task : (List<TransferFile>) val$tasks) {
               totalSize += task.getFileSize();
            }

            ArrayList pickCodes = new ArrayList();
            // One check covers the sum of all task sizes, so too little space rejects every task.
            if (helper.hasEnoughSpace(totalSize)) {
               helper.showToast(helper.context
                     .getString(R.string.file_download_exist));
               Iterator taskIterator = val$tasks.iterator();

               int addedCount = 0;
               while (taskIterator.hasNext()) {
                  TransferFile task = (TransferFile) taskIterator.next();
                  // The status is set on the caller's own objects, so it stays changed even for
                  // tasks that addRecord rejects.
                  task.setStatus(3);
                  // Rejected tasks are not counted and their pick codes are not broadcast.
                  if (helper.provider.addRecord(task)) {
                     pickCodes.add(task.getPickCode());
                     int pendingCount = AppManager.countPendingTransfers();
                     NotificationHelper.showTransferNotify(helper.context,
                           helper.context.getString(R.string.message_notify_msg,
                                    Integer.valueOf(pendingCount)),
                           helper.context.getString(R.string.message_notify_msg,
                                    Integer.valueOf(pendingCount)),
                           20111109,
                           TransferActivity.class,
                           1101);
                     ++addedCount;
                  }
               }

               if (addedCount > 0) {
                  // Example: 6 tasks with 4 stored shows this toast once, followed by up to 4
                  // broadcasts.
                  if (val$tasks.size() > addedCount) {
                     String message = helper.context
                           .getString(R.string.download_files_exist_list);
                     helper.showToast(message);
                  }

                  Iterator pickCodeIterator = pickCodes.iterator();

                  while (pickCodeIterator.hasNext()) {
                     String pickCode = (String) pickCodeIterator.next();
                     // The check is repeated for each pick code, so when two downloads are active
                     // the rest are not broadcast here.
                     if (TransferManager.downloadingTasks.size() < 2) {
                        helper.sendFileIdBroadcast(pickCode);
                     }
                  }
               } else {
                  String message = helper.context
                        .getString(R.string.download_files_exist_list);
                  helper.showToast(message);
               }
            } else {
               helper.showToast(helper.context
                     .getString(R.string.sd_card_space_not_enough));
            }

            // Runs on both paths and cancels notification 20111109 when the pending list exists
            // and is empty.
            if (helper.provider.getPendingList() != null
                  && helper.provider.getPendingList().size() == 0) {
               NotificationHelper.cancelNotification(helper.context, 20111109);
            }
         } catch (Exception e) {
            // Any exception skips the later steps after its stack trace is printed.
            e.printStackTrace();
         }

      }
   }
}
