/*
 * Runs the selection action mode for the upload list. It adds a select-all toggle (item 1114) and
 * a hidden delete item (1115), turns pull-to-refresh off while open, and undoes the selection and
 * select mode on close, posting DualFlagEvent true on open and false on close. If the transfer
 * controller is busy when the mode opens, tasks go through resumeAllTasks with pendingSelectAction
 * set, and they are started again on close unless a clear was requested.
 */
package com.main.disk.file.transfer;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.main.disk.file.transfer.event.DualFlagEvent;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.R;

class UploadSelectActionModeCallback implements ActionMode.Callback {
   final TransferUploadFragment fragment;

   UploadSelectActionModeCallback(final TransferUploadFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * false: the menu is left as it was built at creation.
    */
   @Override
   public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
      return false;
   }

   @Override
   public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
      MenuItem selectAllItem = menu.add(Menu.NONE, 1114, Menu.NONE, this.fragment.getString(R.string.all_checked));
      selectAllItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      MenuItem deleteItem = menu.add(Menu.NONE, 1115, Menu.NONE, this.fragment.getString(R.string.delete));
      deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      deleteItem.setVisible(false);
      if (this.fragment.swipeRefreshLayout != null) {
         this.fragment.swipeRefreshLayout.setEnabled(false);
      }
      DualFlagEvent.post(true);
      // With pendingSelectAction set, resumeAllTasks skips its throttle and its no-task toast.
      if (TransferManager.getInstance().isControllerBusy()) {
         this.fragment.pendingSelectAction = true;
         this.fragment.resumeAllTasks();
      }
      return true;
   }

   @Override
   public void onDestroyActionMode(ActionMode actionMode) {
      this.fragment.actionMode = null;
      this.fragment.selectAll = false;
      if (this.fragment.swipeRefreshLayout != null) {
         this.fragment.swipeRefreshLayout.setEnabled(true);
      }
      if (this.fragment.uploadAdapter != null) {
         this.fragment.uploadAdapter.selectedItems.clear();
         // When the mode was closed without switchSelectMode, this turns select mode off; when
         // switchSelectMode finished it, select mode is already off, so no second toggle happens.
         if (this.fragment.uploadAdapter.isSelectMode()) {
            this.fragment.switchSelectMode();
         }
      }
      // startTasksWithNetworkCheck runs while the flag is still set, so an empty list shows no
      // toast; the flag is cleared afterwards.
      if (this.fragment.pendingSelectAction & (!this.fragment.clearRequested)) {
         this.fragment.startTasksWithNetworkCheck();
         this.fragment.pendingSelectAction = false;
      }
      DualFlagEvent.post(false);
   }

   @Override
   public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
      // The toggle's current title decides the action, and the title is then flipped to match.
      if (item.getItemId() == 1114) {
         if (this.fragment.getString(R.string.none_checked).contentEquals(item.getTitle())) {
            this.fragment.deselectAllItems();
            item.setTitle(R.string.all_checked);
         } else if (this.fragment.getString(R.string.all_checked).contentEquals(item.getTitle())) {
            this.fragment.selectAll();
            item.setTitle(R.string.none_checked);
         }
         return true;
      }
      // Item 1115 is hidden at creation but still routed to confirmDelete when its title is the
      // delete text.
      if (item.getItemId() == 1115) {
         if (this.fragment.getString(R.string.delete).contentEquals(item.getTitle())) {
            this.fragment.confirmDelete();
         }
         return true;
      }
      return false;
   }
}
