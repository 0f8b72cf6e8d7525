/*
 * Background thread that queues one resume attachment for download. After the helper confirms
 * there is space for the attachment's size, it builds a TransferFile with saveDir's path. It
 * stores the record through the provider and refreshes the shared notification when that succeeds.
 * It then broadcasts the attachment's pick code. When nothing is pending afterwards, the
 * notification is cancelled.
 */
package com.main.disk.file.transfer.download.helper;

import com.main.common.utils.NotificationHelper;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.world.job.bean.ResumeAttachmentModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;
import com.oblefen.androidclient.service.AppManager;

import java.io.File;

class QueueResumeAttachmentThread extends Thread {

   final DownloadHelper helper;

   final ResumeAttachmentModel val$attachment;

   final File val$file;

   QueueResumeAttachmentThread(DownloadHelper helper, ResumeAttachmentModel attachment, File file) {
      this.helper = helper;
      val$attachment = attachment;
      val$file = file;
   }

   @Override
   public void run() {
      try {
         // Only this one file's size is checked; there is no batch total.
         if (helper.hasEnoughSpace(val$attachment.getFileSize())) {
            helper.showToast(helper.context
                  .getString(R.string.file_download_exist));
            TransferFile transferFile = new TransferFile(val$attachment.getFileName(),
                  "down_resume_attachment",
                  val$attachment.getFileSize(),
               val$attachment.getPickCode(),
                  val$file.getAbsolutePath(),
               val$attachment.getFileExt(),
               val$attachment.getDownloadUrl());
            // The status and network flag are set before addRecord, so the stored record carries
            // them.
            transferFile.setStatus(3);
            transferFile.setAllowNetwork(val$attachment.getAllowNetwork());
            // A failed addRecord only skips the notification update; it does not stop the
            // broadcast below.
            if (helper.provider.addRecord(transferFile)) {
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

            // Sent whether or not the record was stored, and with no check on how many downloads
            // are running.
            helper.sendFileIdBroadcast(val$attachment.getPickCode());
         } else {
            helper.showToast(helper.context
                  .getString(R.string.sd_card_space_not_enough));
         }

         // Runs on both branches and cancels notification 20111109 when the pending list is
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
