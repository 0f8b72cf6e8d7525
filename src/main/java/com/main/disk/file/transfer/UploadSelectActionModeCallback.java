package com.main.disk.file.transfer;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.main.disk.file.transfer.event.DualFlagEvent;
import com.main.disk.file.transfer.download2.TransferManager;
import com.oblefen.androidclient.R;

class UploadSelectActionModeCallback implements ActionMode.Callback {
   final TransferUploadFragment a;

   UploadSelectActionModeCallback(final TransferUploadFragment transferuploadfragment) {
      this.a = transferuploadfragment;
   }

   /**
    * Returning false reports that the menu did not change.
    */
   @Override
   public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
      return false;
   }

   @Override
   public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
      MenuItem itemSec = menu.add(Menu.NONE, 1114, Menu.NONE, this.a.getString(R.string.all_checked));
      itemSec.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      MenuItem itemFir = menu.add(Menu.NONE, 1115, Menu.NONE, this.a.getString(R.string.delete));
      itemFir.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      // The delete item exists only so it can be recognised by id; it stays hidden because the
      // bottom bar provides the delete button.
      itemFir.setVisible(false);
      if (this.a.swipeRefreshLayout != null) {
         this.a.swipeRefreshLayout.setEnabled(false);
      }
      DualFlagEvent.post(true);
      // Uploads are paused while selecting and restarted in onDestroyActionMode through
      // pendingSelectAction.
      if (TransferManager.getInstance().isControllerBusy()) {
         this.a.pendingSelectAction = true;
         this.a.resumeAllTasks();
      }
      return true;
   }

   @Override
   public void onDestroyActionMode(ActionMode actionMode) {
      this.a.actionMode = null;
      this.a.selectAll = false;
      if (this.a.swipeRefreshLayout != null) {
         this.a.swipeRefreshLayout.setEnabled(true);
      }
      if (this.a.uploadAdapter != null) {
         this.a.uploadAdapter.selectedItems.clear();
         // Keeps the adapter in step when the mode is closed by the system back action rather than
         // by switchSelectMode.
         if (this.a.uploadAdapter.isSelectMode()) {
            this.a.switchSelectMode();
         }
      }
      // A clear removes all tasks, so uploads are not restarted after one.
      if (this.a.pendingSelectAction & (!this.a.clearRequested)) {
         this.a.startTasksWithNetworkCheck();
         this.a.pendingSelectAction = false;
      }
      DualFlagEvent.post(false);
   }

   @Override
   public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
      if (item.getItemId() == 1114) {
         // The toggle's current title decides whether it selects or deselects, so titles set
         // elsewhere must match these strings exactly.
         if (this.a.getString(R.string.none_checked).contentEquals(item.getTitle())) {
            this.a.deselectAllItems();
            item.setTitle(R.string.all_checked);
         } else if (this.a.getString(R.string.all_checked).contentEquals(item.getTitle())) {
            this.a.selectAll();
            item.setTitle(R.string.none_checked);
         }
         return true;
      }
      if (item.getItemId() == 1115) {
         if (this.a.getString(R.string.delete).contentEquals(item.getTitle())) {
            this.a.confirmDelete();
         }
         return true;
      }
      return false;
   }
}
