/*
 * Runnable that waits three seconds and then passes one captured TransferFile to
 * DownloadHelper.deleteFromDisk.
 */
package com.main.disk.file.transfer.download.helper;

import com.oblefen.androidclient.domain.TransferFile;

import java.util.concurrent.TimeUnit;

class DelayedDeleteTaskRunnable implements Runnable {
   final DownloadHelper helper;
   final TransferFile val$task;

   DelayedDeleteTaskRunnable(DownloadHelper helper, TransferFile task) {
      this.helper = helper;
      this.val$task = task;
   }

   @Override
   public void run() {
      // If the thread is interrupted, the sleep ends early and the delete still happens.
      try {
         TimeUnit.SECONDS.sleep(3L);
      } catch (InterruptedException e) {
         ;
      }

      this.helper.deleteFromDisk(this.val$task);
   }
}
