package com.main.disk.smartalbum.adapter;

import android.view.View;

import com.main.disk.smartalbum.model.FileInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Builds the id argument for the delete callback from the selected files in this list.
 */
class DeleteClickListener implements android.view.View.OnClickListener {

  final List files;
  final ClearPhotoGroupAdapter adapter;

  DeleteClickListener(ClearPhotoGroupAdapter groupAdapter, List list) {
    adapter = groupAdapter;
    files = list;
  }

  @Override
  public void onClick(View view) {
    if (adapter.deleteCallback != null) {
      String selectedIds = "";
      for (Iterator iterator = files.iterator(); iterator.hasNext();) {
        FileInfo fileInfo = (FileInfo) iterator.next();
        if (fileInfo.isSelected()) {
          // Ids are joined with commas. For example, ids 12 and 34 become "12,34". When nothing is
          // selected, the empty string is passed.
          selectedIds = selectedIds + (selectedIds.isEmpty() ? "" : ",") + fileInfo.getFileId();
        }
      }
      adapter.deleteCallback.ondeleteSuccess(selectedIds);
    }
  }
}
