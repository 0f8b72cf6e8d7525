/*
 * Click listener that forwards a debounced tap on the positive button to
 * ShowActivityFragment.onCancelDialog. ShowActivityFragment_ViewBinding attaches it.
 */
package com.main.world.legend.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowActivityCancelDialogClick extends DebouncingOnClickListener {
  final ShowActivityFragment_ViewBinding binding;

  final ShowActivityFragment target;

  ShowActivityCancelDialogClick(ShowActivityFragment_ViewBinding binding,
      ShowActivityFragment fragment) {
    this.binding = binding;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.onCancelDialog(view);
  }
}
