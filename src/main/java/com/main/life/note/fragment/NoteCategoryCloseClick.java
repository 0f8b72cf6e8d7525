/*
 * Debounced click listener that the view binding attaches to the close icon. Each click calls the
 * fragment's close, which removes the category fragment and may bring the keyboard back.
 */
package com.main.life.note.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoteCategoryCloseClick extends DebouncingOnClickListener {
  NoteCategoryCloseClick(NoteCategoryFragment_ViewBinding target,
      NoteCategoryFragment fragment) {
    this.binding = target;
    this.fragment = fragment;
  }

  final NoteCategoryFragment_ViewBinding binding;

  final NoteCategoryFragment fragment;

  @Override
  public void doClick(View p0) {
    fragment.close();
  }
}
