package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes only the clicked position on to the fragment; the view and row id are dropped.
 */
class CircleManagerListItemClick implements AdapterView.OnItemClickListener {
  final CircleManagerSettingFragment_ViewBinding binding;

  final CircleManagerSettingFragment fragment;

  CircleManagerListItemClick(CircleManagerSettingFragment_ViewBinding binding,
      CircleManagerSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
    // The position may be past the adapter's end; the fragment checks for that itself.
    fragment.onItemClick(p2);
  }
}
