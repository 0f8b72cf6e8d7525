/*
 * Applies the presenter's results for the upload screen to the fragment's shared row list: a
 * history page, a delete of history files, and a clear. A page load keeps the task rows and either
 * replaces the history rows (first page) or extends them. It then rebuilds the selection, decides
 * whether load-more stays available, and pushes the rows to the adapter.
 */
package com.main.disk.file.transfer;

import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.model.FileSelectItem;
import com.main.disk.file.file.model.RenameHistoryModel;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.Iterator;
import java.util.List;

class UploadHistoryLoadCallback extends FileActionForwarder {
   final TransferUploadFragment fragment;

   UploadHistoryLoadCallback(final TransferUploadFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Both outcomes end the pull-to-refresh spinner; a failure only shows the server's message.
    */
   @Override
   public void onFileEvent(FileListResult result) {
      if(result.isState()) {
         this.fragment.swipeRefreshLayout.refreshComplete();
         this.fragment.uploadAdapter.setCount(result.getCount());
         List uploadFiles = result.getFiles();
         // first page replaces the previously loaded history rows
         if(this.fragment.pageOffset == 0) {
            Iterator iterator = this.fragment.uploadItems.iterator();

            while(iterator.hasNext()) {
               FileSelectItem item = (FileSelectItem)iterator.next();
               if(item.isFile()) {
                  iterator.remove();
               }
            }
         }

         Iterator fileIterator = uploadFiles.iterator();

         while(fileIterator.hasNext()) {
            RemoteFile uploadFile = (RemoteFile)fileIterator.next();
            FileSelectItem newItem = new FileSelectItem(uploadFile);
            // New rows follow the fragment's select-all flag and are labeled as complete.
            newItem.setSelected(this.fragment.selectAll);
            newItem.setLabel(this.fragment.getString(R.string.transfer_upload_complete));
            this.fragment.uploadItems.add(newItem);
         }

         // selectedItems is rebuilt from the rows' flags, so it holds the same objects now in
         // uploadItems and the title count matches.
         if(this.fragment.uploadAdapter.isSelectMode()) {
            this.fragment.uploadAdapter.selectedItems.clear();
            Iterator rowIterator = this.fragment.uploadItems.iterator();

            while(rowIterator.hasNext()) {
               FileSelectItem row = (FileSelectItem)rowIterator.next();
               if(row.isSelected()) {
                  this.fragment.uploadAdapter.selectedItems.add(row);
               }
            }

            this.fragment.updateSelectionTitle(this.fragment.uploadAdapter.selectedItems.size());
         }

         // getCount is the server's history total: "load more" stays available while it
         // exceeds the loaded history rows.
         if(result.getCount() > this.loadedHistoryCount()) {
            this.fragment.uploadListView.setState(ListLoadState.RESET);
         } else {
            this.fragment.uploadListView.setState(ListLoadState.HIDE);
         }

         this.fragment.uploadAdapter.setItems(this.fragment.uploadItems);
         this.fragment.updateEmptyState();
      } else {
         this.fragment.swipeRefreshLayout.refreshComplete();
         ToastUtils.show(this.fragment.getActivity(), result.getMessage(), 2);
      }

   }

   /**
    * Counts history rows only. Example: a server count of 45 with 40 rows loaded keeps load-more,
    * and 45 of 45 hides it.
    */
   private int loadedHistoryCount() {
      int count = 0;
      for(Object row : this.fragment.uploadItems) {
         if(((FileSelectItem)row).isFile()) {
            count++;
         }
      }
      return count;
   }

   /**
    * After a history delete, history reloads from the first page.
    */
   @Override
   public void onFileChanged(FileItemListModel file) {
      this.fragment.pageOffset = 0;
      this.fragment.loadUploadPage();
      ToastUtils.showResource(this.fragment.getActivity(), R.string.file_delete_success, 1);
   }

   /**
    * Clearing drops every row, task rows included, and ends the clear request.
    */
   @Override
   public void onFileEvent(RenameHistoryModel files) {
      this.fragment.uploadItems.clear();
      this.fragment.clearRequested = false;
      if(this.fragment.uploadAdapter != null) {
         this.fragment.uploadAdapter.setItems(new java.util.ArrayList<>());
      }

      ToastUtils.showResource(this.fragment.getActivity(), R.string.clean_succ, 1);
      this.fragment.updateEmptyState();
   }
}
