/*
 * Click listener that the view binding attaches to the notice icon. After debouncing, doClick
 * calls the fragment's onClickMenuNotify, which opens the notice screen when online.
 */
package com.main.world.legend.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class YYWHomeMainNotifyClick extends DebouncingOnClickListener {
  final YYWHomeMainFragment_ViewBinding binding;
  final YYWHomeMainFragment fragment;

  YYWHomeMainNotifyClick(YYWHomeMainFragment_ViewBinding binding, YYWHomeMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onClickMenuNotify();
  }
}
