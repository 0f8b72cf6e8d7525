/*
 * Forwards a tap on a list row to the fragment's onItemClick, passing only the position. The
 * parent, row view and row id are dropped, so the fragment looks the row up through its own
 * adapter.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;

class CircleManagerListItemClick implements AdapterView.OnItemClickListener {
  final CircleManagerSettingFragment_ViewBinding binding;

  final CircleManagerSettingFragment fragment;

  CircleManagerListItemClick(CircleManagerSettingFragment_ViewBinding binding,
      CircleManagerSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(position);
  }
}
