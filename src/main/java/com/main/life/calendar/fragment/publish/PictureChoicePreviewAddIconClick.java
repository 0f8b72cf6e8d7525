/*
 * Forwards each click that the inherited debouncing lets through to the target fragment's
 * onAddIconClick. The binding that created the listener is kept alongside the target.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PictureChoicePreviewAddIconClick extends DebouncingOnClickListener {
  final PictureChoicePreviewFragment_ViewBinding binding;

  final PictureChoicePreviewFragment target;

  PictureChoicePreviewAddIconClick(PictureChoicePreviewFragment_ViewBinding binding,
      PictureChoicePreviewFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onAddIconClick();
  }
}
