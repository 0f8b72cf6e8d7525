/*
 * Sends a group's id, turned into a decimal string, to the adapter's ignore callback on click, and
 * does nothing when no callback is set.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;

class IgnoreClickListener implements android.view.View.OnClickListener {

  final int position;
  final ClearPhotoGroupAdapter adapter;

  IgnoreClickListener(ClearPhotoGroupAdapter groupAdapter, int groupPosition) {
    adapter = groupAdapter;
    position = groupPosition;
  }

  @Override
  public void onClick(View view) {
    if (adapter.ignoreCallback != null) {
      adapter.ignoreCallback.onignoreSuccess("" + adapter.groups.get(position).getGroupId());
    }
  }
}
