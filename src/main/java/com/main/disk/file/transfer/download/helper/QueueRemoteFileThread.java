/*
 * Background thread that queues one remote file. It shows a toast and stops when NetworkUtils
 * reports no network (-1) or when the helper finds too little space for the file's size. Otherwise
 * it hands the file to the helper.
 */
package com.main.disk.file.transfer.download.helper;

import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

class QueueRemoteFileThread extends Thread {
   final DownloadHelper helper;
   final RemoteFile val$file;
   final boolean val$overwrite;
   final boolean val$resume;

   QueueRemoteFileThread(DownloadHelper helper, RemoteFile file, boolean overwrite, boolean resume) {
      this.helper = helper;
      this.val$file = file;
      this.val$overwrite = overwrite;
      this.val$resume = resume;
   }

   @Override
   public void run() {
      if(NetworkUtils.getNetworkType(this.helper.context) == -1) {
         this.helper.showToast(this.helper.context.getString(R.string.message_load_network_none));
      } else {
         long fileSize = this.val$file.getFileSize();
         if(this.helper.hasEnoughSpace(fileSize)) {
            // With overwrite set, addAndStart is called and the resume flag is not used. Otherwise
            // addTask receives the file, overwrite and resume.
            if(this.val$overwrite) {
               this.helper.addAndStart(this.val$file, this.val$overwrite);
            } else {
               this.helper.addTask(this.val$file, this.val$overwrite, this.val$resume);
            }
         } else {
            this.helper.showToast(this.helper.context.getString(R.string.sd_card_space_not_enough));
         }
      }
   }
}
