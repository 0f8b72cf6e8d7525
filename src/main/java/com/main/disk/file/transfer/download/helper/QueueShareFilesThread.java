/*
 * Background thread that turns files from a share into download records and starts some of them.
 * It sums their sizes and checks free space through the helper. Each file becomes a TransferFile
 * named by its share file name, with a key that joins the receive code, zip name and file name.
 * Records are added through the provider, and each success refreshes the shared notification. Pick
 * codes of stored records are broadcast while fewer than two downloads run, and the notification
 * is cancelled when nothing is pending.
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

class QueueShareFilesThread extends Thread {
   final DownloadHelper helper;

   final ArrayList val$files;

   final String val$receiveCode;

   final String val$zipName;

   final File val$saveDir;

   QueueShareFilesThread(DownloadHelper helper, ArrayList files, String receiveCode, String zipName, File saveDir) {
      this.helper = helper;
      this.val$files = files;
      this.val$receiveCode = receiveCode;
      this.val$zipName = zipName;
      this.val$saveDir = saveDir;
   }

   @Override
   public void run() {
      // An empty list leaves everything untouched, with no toast and no notification change.
      if (!this.val$files.isEmpty()) {
         long totalSize = 0L;

         try {
            for (RemoteFile remoteFile : (ArrayList<RemoteFile>) this.val$files) {
               // The whole batch must fit in free space: three 2 GB files need 6 GB.
               totalSize += remoteFile.getFileSize();
            }

            ArrayList pickCodes = new ArrayList();
            if (this.helper.hasEnoughSpace(totalSize)) {
               this.helper.showToast(this.helper.context
                     .getString(R.string.file_download_exist));
               Iterator fileIterator = this.val$files.iterator();

               int addedCount = 0;
               while (fileIterator.hasNext()) {
                  RemoteFile remoteFile = (RemoteFile) fileIterator.next();
                  // The fifth argument joins three parts with '|', e.g. receive code r1, zip a.zip
                  // and file b.txt give "r1|a.zip|b.txt". The last argument is true only when
                  // getShareFileType returns 0.
                  TransferFile transferFile = new TransferFile(remoteFile.getShareFileName(),
                        remoteFile.getSha1(),
                        "down_share_file",
                        remoteFile.getFileSize(),
                        this.val$receiveCode + "|" + this.val$zipName + "|"
                              + remoteFile.getShareFileName(),
                        this.val$saveDir.getAbsolutePath(),
                        remoteFile.getDownloadUrl(),
                        remoteFile.getShareFileType() == 0);
                  transferFile.setStatus(3);
                  transferFile.setAllowNetwork(remoteFile.getAllowNetwork());
                  // Files that addRecord rejects are not counted and their pick codes are not
                  // queued.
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
                  // This toast is shown only when some files were stored and others were not.
                  if (this.val$files.size() > addedCount) {
                     String message = this.helper.context
                           .getString(R.string.download_files_exist_list);
                     this.helper.showToast(message);
                  }

                  Iterator pickCodeIterator = pickCodes.iterator();

                  while (pickCodeIterator.hasNext()) {
                     String pickCode = (String) pickCodeIterator.next();
                     // Checked per pick code, so once two downloads are active, later stored
                     // records are not broadcast here.
                     if (TransferManager.downloadingTasks.size() < 2) {
                        this.helper.sendFileIdBroadcast(pickCode);
                     }
                  }
               } else {
                  // Reached when no file was stored at all.
                  String message = this.helper.context
                        .getString(R.string.download_files_exist_list);
                  this.helper.showToast(message);
               }
            } else {
               this.helper.showToast(this.helper.context
                     .getString(R.string.sd_card_space_not_enough));
            }

            // Runs on both paths and cancels notification 20111109 if the pending list exists and
            // is empty.
            if (this.helper.provider.getPendingList() != null
                  && this.helper.provider.getPendingList().size() == 0) {
               NotificationHelper.cancelNotification(this.helper.context, 20111109);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }
}
