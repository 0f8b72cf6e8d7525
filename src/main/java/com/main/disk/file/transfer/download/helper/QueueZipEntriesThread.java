/*
 * Background thread that turns entries from a zip listing into download records and starts some of
 * them. It sums the entry sizes for one free-space check, then builds a TransferFile per FileItem
 * with saveDir as its local path. Each one is added through the provider, and every success
 * refreshes the shared notification. The pick codes of stored entries are broadcast while fewer
 * than two downloads run. When nothing is pending afterwards, the notification is cancelled.
 */
package com.main.disk.file.transfer.download.helper;

import com.main.common.utils.NotificationHelper;
import com.main.disk.file.file.model.FileItem;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class QueueZipEntriesThread extends Thread {
   final DownloadHelper helper;

   final List val$files;

   final String val$zipDir;

   final String val$zipName;

   final File val$saveDir;

   QueueZipEntriesThread(DownloadHelper helper, List files, String zipDir, String zipName, File saveDir) {
      this.helper = helper;
      this.val$files = files;
      this.val$zipDir = zipDir;
      this.val$zipName = zipName;
      this.val$saveDir = saveDir;
   }

   @Override
   public void run() {
      // An empty list does nothing, not even the final notification check.
      if (!this.val$files.isEmpty()) {
         long totalSize = 0L;

         try {
            for (FileItem fileItem : (List<FileItem>) this.val$files) {
               // All entry sizes are summed so that one check covers the whole batch.
               totalSize += fileItem.getFileSize();
            }

            ArrayList pickCodes = new ArrayList();
            if (this.helper.hasEnoughSpace(totalSize)) {
               this.helper.showToast(this.helper.context
                     .getString(R.string.file_download_exist));
               Iterator fileIterator = this.val$files.iterator();

               int addedCount = 0;
               while (fileIterator.hasNext()) {
                  FileItem fileItem = (FileItem) fileIterator.next();
                  // The fourth argument has the form zipDir|zipName/fileName, e.g.
                  // "d1|a.zip/b.txt". The boolean is true only when getFileType returns 0, and
                  // zipName is also passed last.
                  TransferFile transferFile = new TransferFile(fileItem.getFileName(),
                        "down_zip",
                        fileItem.getFileSize(),
                        this.val$zipDir + "|" + this.val$zipName + "/"
                              + fileItem.getFileName(),
                        this.val$saveDir.getAbsolutePath(),
                        fileItem.getFileExt(),
                        fileItem.getFileType() == 0,
                        this.val$zipName);
                  transferFile.setStatus(3);
                  // Every entry gets network flag 0, unlike the other queue threads, which copy
                  // the flag from their source item.
                  transferFile.setAllowNetwork(0);
                  // Entries that addRecord rejects are neither counted nor broadcast.
                  if (this.helper.provider.addRecord(transferFile)) {
                     pickCodes.add(transferFile.getPickCode());
                     int pendingCount = AppManager.countPendingTransfers();
                     NotificationHelper.showTransferNotify(this.helper.context,
                           this.helper.context.getString(R.string.message_notify_msg,
                                    Integer.valueOf(pendingCount)),
                           this.helper.context.getString(R.string.message_notify_msg,
                                    Integer.valueOf(pendingCount)),
                           20111109,
                           TransferActivity.class,
                           1101);
                     ++addedCount;
                  }
               }

               if (addedCount > 0) {
                  // Shown when only part of the batch was stored.
                  if (this.val$files.size() > addedCount) {
                     String message = this.helper.context
                           .getString(R.string.download_files_exist_list);
                     this.helper.showToast(message);
                  }

                  Iterator pickCodeIterator = pickCodes.iterator();

                  while (pickCodeIterator.hasNext()) {
                     String pickCode = (String) pickCodeIterator.next();
                     // Checked again for each pick code, so broadcasting stops once two downloads
                     // are active.
                     if (TransferManager.downloadingTasks.size() < 2) {
                        this.helper.sendFileIdBroadcast(pickCode);
                     }
                  }
               } else {
                  String message = this.helper.context
                        .getString(R.string.download_files_exist_list);
                  this.helper.showToast(message);
               }
            } else {
               this.helper.showToast(this.helper.context
                     .getString(R.string.sd_card_space_not_enough));
            }

            // Runs after both branches and cancels notification 20111109 if the pending list is
            // non-null and empty.
            if (this.helper.provider.getPendingList() != null
                  && this.helper.provider.getPendingList().size() == 0) {
               NotificationHelper.cancelNotification(this.helper.context, 20111109);
            }
         } catch (Exception e) {
            // Any exception skips the remaining steps after its stack trace is printed.
            e.printStackTrace();
         }

      }
   }
}
