/*
 * Debounced click listener that the view binding attaches to the outer category layout. Each click
 * calls the fragment's onCategoryLayout, which removes the category fragment.
 */
package com.main.life.note.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoteCategoryLayoutClick extends DebouncingOnClickListener {
  NoteCategoryLayoutClick(NoteCategoryFragment_ViewBinding target,
      NoteCategoryFragment fragment) {
    this.binding = target;
    this.fragment = fragment;
  }

  final NoteCategoryFragment_ViewBinding binding;

  final NoteCategoryFragment fragment;

  @Override
  public void doClick(View p0) {
    fragment.onCategoryLayout();
  }
}
