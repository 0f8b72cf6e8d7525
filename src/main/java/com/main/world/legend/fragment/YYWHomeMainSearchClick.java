/*
 * Click listener that the view binding attaches to the search icon. After debouncing, doClick
 * calls the fragment's onClickSearch, which launches HomeSearchActivity.
 */
package com.main.world.legend.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class YYWHomeMainSearchClick extends DebouncingOnClickListener {
  final YYWHomeMainFragment_ViewBinding binding;
  final YYWHomeMainFragment fragment;

  YYWHomeMainSearchClick(YYWHomeMainFragment_ViewBinding binding, YYWHomeMainFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    fragment.onClickSearch();
  }
}
