/*
 * Debounced click listener that the view binding attaches to the add-category view. Each click
 * calls the fragment's addCategory, which opens the name dialog.
 */
package com.main.life.note.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoteCategoryAddClick extends DebouncingOnClickListener {
  NoteCategoryAddClick(NoteCategoryFragment_ViewBinding target,
      NoteCategoryFragment fragment) {
    this.binding = target;
    this.fragment = fragment;
  }

  final NoteCategoryFragment_ViewBinding binding;

  final NoteCategoryFragment fragment;

  @Override
  public void doClick(View p0) {
    fragment.addCategory();
  }
}
