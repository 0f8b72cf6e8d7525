/*
 * Runnable that waits three seconds and then passes each TransferFile in the captured list, in
 * list order, to DownloadHelper.deleteFromDisk.
 */
package com.main.disk.file.transfer.download.helper;

import com.oblefen.androidclient.domain.TransferFile;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

class DelayedDeleteTaskListRunnable implements Runnable {

   final DownloadHelper helper;

   final ArrayList val$mList;

   DelayedDeleteTaskListRunnable(DownloadHelper helper, ArrayList list) {
      this.helper = helper;
      val$mList = list;
   }

   @Override
   public void run() {
      // An interrupt only shortens the wait; the deletions still run afterwards.
      try {
         TimeUnit.SECONDS.sleep(3);
      } catch (InterruptedException e) {
         ;
      }

      // The raw list is cast to TransferFile elements, so any other element type fails here with a
      // ClassCastException.
      for (TransferFile task : (ArrayList<TransferFile>) val$mList) {
         helper.deleteFromDisk(task);
      }

   }
}
