/*
 * Background thread that stores a batch of RemoteFile objects as download records and starts some
 * of them. It sums their sizes, asks the helper for free space, builds one TransferFile per file
 * with saveDir as its local path, and adds each one through the provider. Every stored record
 * refreshes the shared transfer notification and contributes its pick code. Pick codes are
 * broadcast only while fewer than two downloads are running. Afterwards the notification is
 * cancelled if the provider's pending list is empty.
 */
package com.main.disk.file.transfer.download.helper;

import com.main.common.utils.NotificationHelper;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class QueueRemoteFilesThread extends Thread {

   final DownloadHelper helper;

   final ArrayList val$files;

   final File val$saveDir;

   QueueRemoteFilesThread(DownloadHelper helper, ArrayList files, File saveDir) {
      this.helper = helper;
      val$files = files;
      val$saveDir = saveDir;
   }

   @Override
   public void run() {
      // An empty list skips everything, including the final notification check.
      if (!val$files.isEmpty()) {
         long totalSize = 0L;

         try {
            for (RemoteFile remoteFile : (ArrayList<RemoteFile>) val$files) {
               // The check is made against the sum of all sizes, so one failure rejects the whole
               // batch.
               totalSize += remoteFile.getFileSize();
            }

            ArrayList pickCodes = new ArrayList();
            if (helper.hasEnoughSpace(totalSize)) {
               helper.showToast(helper.context
                     .getString(R.string.file_download_exist));
               Iterator fileIterator = val$files.iterator();

               int addedCount = 0;
               while (fileIterator.hasNext()) {
                  RemoteFile remoteFile = (RemoteFile) fileIterator.next();
                  // The boolean argument is true only when getFileType returns 0. The literal
                  // false and the file's extra data are passed through unchanged.
                  TransferFile transferFile = new TransferFile(remoteFile.getFileName(),
                        remoteFile.getFileId(),
                        remoteFile.getSha1(),
                        remoteFile.getPickCode(),
                        val$saveDir.getAbsolutePath(),
                        remoteFile.getFileExt(),
                        remoteFile.getDownloadUrl(),
                           false,
                        remoteFile.getFileSize(),
                        remoteFile.getParentId(),
                           remoteFile.getFileType() == 0,
                        remoteFile.getExtra());
                     transferFile.setStatus(3);
                     transferFile.setAllowNetwork(remoteFile.getAllowNetwork());
                  // A record that addRecord rejects is skipped and not counted, so addedCount can
                  // end up smaller than the list.
                  if (helper.provider.addRecord(transferFile)) {
                     pickCodes.add(transferFile.getPickCode());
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
                  // Example: 4 files with 1 stored shows this toast, then broadcasts at most that
                  // one pick code.
                  if (val$files.size() > addedCount) {
                     String message = helper.context
                           .getString(R.string.download_files_exist_list);
                     helper.showToast(message);
                  }

                  Iterator pickCodeIterator = pickCodes.iterator();

                  while (pickCodeIterator.hasNext()) {
                     String pickCode = (String) pickCodeIterator.next();
                     // The size is read again for every pick code, so broadcasting stops for the
                     // rest once two downloads are active.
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

            // Reached after both the success path and the space-failure path. It cancels
            // notification 20111109 only when the pending list exists and has no entries.
            if (helper.provider.getPendingList() != null
                  && helper.provider.getPendingList().size() == 0) {
               NotificationHelper.cancelNotification(helper.context, 20111109);
            }
         } catch (Exception e) {
            // A thrown exception ends the run at that point, and later toasts, broadcasts and the
            // cleanup are skipped.
            e.printStackTrace();
         }

      }
   }
}
