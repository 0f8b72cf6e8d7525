package com.main.disk.music.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards list item clicks to the fragment and passes on only the position. The parent, view and
 * row id are dropped.
 */
class MusicManageItemClickListener implements AdapterView.OnItemClickListener {
  final MusicManageFragment_ViewBinding binding;

  final MusicManageFragment fragment;

  MusicManageItemClickListener(MusicManageFragment_ViewBinding binding,
      MusicManageFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.fragment.onItemClick(position);
  }
}
