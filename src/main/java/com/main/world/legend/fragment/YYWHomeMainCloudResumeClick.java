/*
 * Click listener that the view binding attaches to the cloud resume view. The debouncing base
 * class filters repeated taps before doClick passes the click to the fragment's
 * onClickCloudResume.
 */
package com.main.world.legend.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class YYWHomeMainCloudResumeClick extends DebouncingOnClickListener {
  final YYWHomeMainFragment_ViewBinding binding;
  final YYWHomeMainFragment fragment;

  YYWHomeMainCloudResumeClick(YYWHomeMainFragment_ViewBinding binding, YYWHomeMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onClickCloudResume();
  }
}
