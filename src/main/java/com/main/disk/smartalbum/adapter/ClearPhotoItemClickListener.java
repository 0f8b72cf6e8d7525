package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.main.disk.smartalbum.model.AlbumGroup;
import com.main.disk.smartalbum.model.FileInfo;

import java.util.List;

/**
 * Grid item click for one cleanup group. The selection flag is mirrored on both the displayed list
 * and the group's stored files, which assumes both lists share indices.
 */
class ClearPhotoItemClickListener implements android.widget.AdapterView.OnItemClickListener {

  final List photos;
  final int position;
  final SelectPhotoAdapter selectPhotoAdapter;
  final ClearPhotoGroupAdapter adapter;

  ClearPhotoItemClickListener(ClearPhotoGroupAdapter groupAdapter, List list, int i, SelectPhotoAdapter selectphotoadapter) {
    adapter = groupAdapter;
    photos = list;
    position = i;
    selectPhotoAdapter = selectphotoadapter;
  }

  @Override
  public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    if (!((FileInfo) photos.get(i)).isSelected()) {
      ((FileInfo) photos.get(i)).setSelected(true);
      // Guards against adding the same file to the shared selection twice.
      if (!adapter.selectedPhotos.contains(photos.get(i))) {
        adapter.selectedPhotos.add((FileInfo) photos.get(i));
      }
      ((FileInfo) ((AlbumGroup) adapter.groups.get(position)).getFiles().get(i)).setSelected(true);
    } else {
      ((FileInfo) photos.get(i)).setSelected(false);
      ((FileInfo) ((AlbumGroup) adapter.groups.get(position)).getFiles().get(i)).setSelected(false);
      if (adapter.selectedPhotos.contains(photos.get(i))) {
        adapter.selectedPhotos.remove(photos.get(i));
      }
    }
    // Refreshes the inner grid before the callback and the outer redraw.
    selectPhotoAdapter.setPhotos(photos);
    if (adapter.selectCallback != null) {
      adapter.selectCallback.onSelectSuccess(adapter.selectedPhotos);
    }
    adapter.notifyDataSetChanged();
  }
}
