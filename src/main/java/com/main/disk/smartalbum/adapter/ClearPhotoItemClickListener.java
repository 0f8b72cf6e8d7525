/*
 * Toggles one photo's selection when it is tapped in a group's photo grid. It keeps the group
 * adapter's shared selection list and its group data in step with the grid's own list. The tapped
 * index is applied to both the grid's photo list and the same group's file list. The grid and the
 * group adapter are then refreshed, and the select callback, if set, is notified.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.main.disk.smartalbum.model.FileInfo;

import java.util.List;

class ClearPhotoItemClickListener implements android.widget.AdapterView.OnItemClickListener {

  final List photos;
  final int position;
  final SelectPhotoAdapter selectPhotoAdapter;
  final ClearPhotoGroupAdapter adapter;

  ClearPhotoItemClickListener(ClearPhotoGroupAdapter groupAdapter, List groupPhotos, int groupPosition, SelectPhotoAdapter gridAdapter) {
    adapter = groupAdapter;
    photos = groupPhotos;
    position = groupPosition;
    selectPhotoAdapter = gridAdapter;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int photoIndex, long id) {
    // Selection is read from the grid's list, and the group's file at the same index is set to
    // match, so the two lists must stay index-aligned.
    if (!((FileInfo) photos.get(photoIndex)).isSelected()) {
      ((FileInfo) photos.get(photoIndex)).setSelected(true);
      // The contains check keeps selectedPhotos free of duplicates.
      if (!adapter.selectedPhotos.contains(photos.get(photoIndex))) {
        adapter.selectedPhotos.add((FileInfo) photos.get(photoIndex));
      }
      adapter.groups.get(position).getFiles().get(photoIndex).setSelected(true);
    } else {
      ((FileInfo) photos.get(photoIndex)).setSelected(false);
      adapter.groups.get(position).getFiles().get(photoIndex).setSelected(false);
      if (adapter.selectedPhotos.contains(photos.get(photoIndex))) {
        adapter.selectedPhotos.remove(photos.get(photoIndex));
      }
    }
    // The grid gets the updated list first, then the callback receives the whole shared selection,
    // then the group list redraws.
    selectPhotoAdapter.setPhotos(photos);
    if (adapter.selectCallback != null) {
      adapter.selectCallback.onSelectSuccess(adapter.selectedPhotos);
    }
    adapter.notifyDataSetChanged();
  }
}
