/*
 * Handles row actions from the upload adapter for the fragment: starting, pausing and opening a
 * task, opening a history row, operate-all, selection counts and entering select mode. It reads
 * and writes the fragment's package-visible fields directly and uses its flags and throttle.
 * Starting a single task on mobile data asks first, through the same upload dialog type the
 * fragment uses for bulk starts.
 */
package com.main.disk.file.transfer;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.adapter.TransferActionListener;
import com.main.disk.file.file.model.FileSelectItem;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Objects;

class UploadItemActionListener implements TransferActionListener {
   final TransferUploadFragment fragment;

   UploadItemActionListener(final TransferUploadFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * A null task is ignored. On mobile data with isMobileLoadAllowed set, confirming sets mode 1
    * and starts the task, while cancelling sets mode 0 and state 3 and enqueues it again.
    */
   @Override
   public void startTask(final UploadFile uploadFile) {
      if(uploadFile != null) {
         if(!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            ToastUtils.showNetworkError(this.fragment.getActivity());
         } else if(!NetworkUtils.isWifiConnected(this.fragment.getActivity()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            ActionDialog actionDialog = new ActionDialog(this.fragment.getActivity());
            actionDialog.setup(DialogType.upload, DialogButtonStyle.SINGLE, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  uploadFile.setMode(1);
                  fragment.onUploadItemClicked(uploadFile);
               }
            }, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  uploadFile.setMode(0);
                  uploadFile.setState(3);
                  uploadFile.enqueue();
                  fragment.uploadAdapter.notifyDataSetChanged();
               }
            });
            actionDialog.show();
         } else {
            this.fragment.onUploadItemClicked(uploadFile);
         }
      }

   }

   /**
    * Task rows open the local source file; history rows go through the fragment's verifier.
    */
   @Override
   public void onFileItemClick(FileSelectItem item) {
      if(item != null) {
         if(item.isFolder()) {
            this.fragment.openUploadFile(item.getFolder());
         } else {
            this.fragment.dismissFile(item.getFile());
         }
      }

   }

   /**
    * Throttled to once per 1000 ms. The task is marked state 2 and its cloud id emptied before the
    * controller pauses it by task id.
    */
   @Override
   public void pauseTask(UploadFile uploadFile) {
      if(!AppUtils.isWithinThrottle(1000) && uploadFile != null) {
         uploadFile.setState(2);
         uploadFile.setCloudId("");
         this.fragment.taskManager.pauseUploadById(uploadFile.getTaskId());
      }

   }

   @Override
   public void onSelectedCountChanged(int count) {
      this.fragment.updateSelectionTitle(count);
   }

   /**
    * Like the fragment's switchSelectMode but without posting DualFlagEvent, which the action
    * mode's create callback posts instead; the pull-to-refresh state is reset first.
    */
   @Override
   public void enterSelectMode() {
      if(this.fragment.swipeRefreshLayout != null) {
         this.fragment.swipeRefreshLayout.resetState();
         this.fragment.swipeRefreshLayout.refreshComplete();
      }

      this.fragment.uploadAdapter.toggleSelectMode();
      if(this.fragment.uploadAdapter.isSelectMode()) {
         // 0 is View.VISIBLE and 8 is View.GONE.
         this.fragment.llBottom.setVisibility(0);
         if(this.fragment.actionMode == null) {
            this.fragment.actionMode = ((AppCompatActivity)Objects.requireNonNull(this.fragment.getActivity())).startSupportActionMode(this.fragment.actionModeCallback);
         }
      } else {
         this.fragment.llBottom.setVisibility(8);
         if(this.fragment.actionMode != null) {
            this.fragment.actionMode.finish();
         }
      }

   }

   /**
    * autoUploading chooses between starting with network checks and resumeAllTasks.
    */
   @Override
   public void onOperateAll() {
      if(this.fragment.autoUploading) {
         this.fragment.startTasksWithNetworkCheck();
      } else {
         this.fragment.resumeAllTasks();
      }

   }
}
