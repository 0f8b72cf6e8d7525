/*
 * Click listener that the view binding attaches to the title bar. After debouncing, doClick calls
 * the fragment's onClickToolbar, which refreshes the current page if it is Reloadable.
 */
package com.main.world.legend.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class YYWHomeMainToolbarClick extends DebouncingOnClickListener {
  final YYWHomeMainFragment_ViewBinding binding;
  final YYWHomeMainFragment fragment;

  YYWHomeMainToolbarClick(YYWHomeMainFragment_ViewBinding binding, YYWHomeMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onClickToolbar();
  }
}
