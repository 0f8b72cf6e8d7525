/*
 * Click listener that the view binding attaches to the more-menu view. After debouncing, doClick
 * calls the fragment's onClickMenuMore, which builds or shows the popup.
 */
package com.main.world.legend.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class YYWHomeMainMoreClick extends DebouncingOnClickListener {
  final YYWHomeMainFragment_ViewBinding binding;
  final YYWHomeMainFragment fragment;

  YYWHomeMainMoreClick(YYWHomeMainFragment_ViewBinding binding, YYWHomeMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onClickMenuMore();
  }
}
