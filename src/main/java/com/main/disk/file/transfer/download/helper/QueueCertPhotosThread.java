/*
 * Background thread that turns certificate photo entries into stored download records and starts
 * some of them. It sums the entry sizes, asks the helper whether that much space is free, and
 * passes the list and folder to renameDuplicates. It then builds one TransferFile per entry,
 * stores it through the helper's provider and refreshes the shared transfer notification for each
 * stored record. Pick codes of stored records are broadcast while fewer than two downloads run.
 * The notification is removed when the provider reports nothing pending.
 */
package com.main.disk.file.transfer.download.helper;

import com.main.common.utils.NotificationHelper;
import com.main.disk.certificate.model.CertUrlItem;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class QueueCertPhotosThread extends Thread {
   final DownloadHelper helper;

   final List val$certificates;

   final String val$certFolder;

   final File val$saveDir;

   QueueCertPhotosThread(DownloadHelper helper, List certificates, String certFolder, File saveDir) {
      this.helper = helper;
      this.val$certificates = certificates;
      this.val$certFolder = certFolder;
      this.val$saveDir = saveDir;
   }

   @Override
   public void run() {
      // An empty list does nothing: no toast, no record and no notification change.
      if (!this.val$certificates.isEmpty()) {
         long totalSize = 0L;

         try {
            for (CertUrlItem certificate : (List<CertUrlItem>) this.val$certificates) {
               // The total is a long, and the whole batch must fit in free space, not just each
               // file.
               totalSize += certificate.getFileSize();
            }

            ArrayList pickCodes = new ArrayList();
            if (this.helper.hasEnoughSpace(totalSize)) {
               this.helper.showToast(this.helper.context
                     .getString(R.string.file_download_exist));
               // Runs before the loop, so the TransferFile objects are built from the entries
               // after renameDuplicates has handled them.
               this.helper.renameDuplicates(this.val$certificates, this.val$certFolder);
               Iterator certificateIterator = this.val$certificates.iterator();

               int addedCount = 0;
               while (certificateIterator.hasNext()) {
                  CertUrlItem certificate = (CertUrlItem) certificateIterator.next();
                  // The entry URL is passed twice, and the local directory is saveDir, not
                  // certFolder.
                  TransferFile transferFile = new TransferFile(certificate.getFileName(),
                        "down_cert_photo",
                        certificate.getFileSize(),
                        certificate.getUrl(),
                        this.val$saveDir.getAbsolutePath(),
                        certificate.getFileExt(),
                        certificate.getUrl());
                  transferFile.setStatus(3);
                  transferFile.setAllowNetwork(certificate.getAllowNetwork());
                  // When addRecord returns false, the entry is neither counted nor broadcast. The
                  // pending count is read again from AppManager after each stored record.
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
                  // Example: with 5 entries and 3 stored, this toast appears once and up to 3 pick
                  // codes are broadcast.
                  if (this.val$certificates.size() > addedCount) {
                     String message = this.helper.context
                           .getString(R.string.download_files_exist_list);
                     this.helper.showToast(message);
                  }

                  Iterator pickCodeIterator = pickCodes.iterator();

                  while (pickCodeIterator.hasNext()) {
                     String pickCode = (String) pickCodeIterator.next();
                     // The running-download count is checked again for each pick code. Once two
                     // downloads are active, the remaining stored records are not broadcast here.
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

            // Runs after both the success path and the not-enough-space path. It cancels the same
            // id 20111109 that showTransferNotify uses above.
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
