/*
 * Background task posted by AboutFragment that asks UpdateVersionChecker for the latest release
 * and reports one result code to the fragment's updateHandler.
 */
package com.main.partner.settings.fragment;

import com.oblefen.androidclient.UI.model.UpdateVersionModel;
import com.oblefen.androidclient.UI.dialog.UpdateVersionChecker;
import com.oblefen.androidclient.service.UpdateChecker;

class CheckVersionRunnable implements Runnable {
   final AboutFragment fragment;

   CheckVersionRunnable(AboutFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      // 11600: 有新版本, 11500: 已是最新版本, 11700: 检查失败
      try {
         UpdateVersionModel updateModel = UpdateVersionChecker.checkUpdate();
         if (updateModel != null && updateModel.isOk()) {
            // Compares the fixed version string with the server's version name; a null or not-ok
            // model counts as a failed check.
            boolean withUpdate = UpdateChecker.isNewerVersion("26.1.0", updateModel.getVersionName());
            fragment.updateHandler.sendMessage(fragment.updateHandler.obtainMessage(withUpdate ? 11600 : 11500));
         } else {
            fragment.updateHandler.sendEmptyMessage(11700);
         }
      } catch (Exception e) {
         fragment.updateHandler.sendEmptyMessage(11700);
      }

   }
}
