/*
 * Forwards a long press on a list row to the fragment's onLongItemClick and hands its boolean back
 * to the ListView. That boolean tells the list whether the long press was consumed; true means it
 * was.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;

class CircleManagerListItemLongClick implements AdapterView.OnItemLongClickListener {
  final CircleManagerSettingFragment_ViewBinding binding;

  final CircleManagerSettingFragment fragment;

  CircleManagerListItemLongClick(CircleManagerSettingFragment_ViewBinding binding,
      CircleManagerSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return fragment.onLongItemClick(position);
  }
}
