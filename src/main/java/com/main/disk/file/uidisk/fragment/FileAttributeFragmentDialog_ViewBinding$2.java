package com.main.disk.file.uidisk.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards OK clicks to the dialog; the debouncing base class drops a quick second tap, so
 * dismiss() is not called twice.
 */
class FileAttributeFragmentDialog_ViewBinding$2 extends DebouncingOnClickListener {
  final FileAttributeFragmentDialog_ViewBinding binding;

  final FileAttributeFragmentDialog target;

  FileAttributeFragmentDialog_ViewBinding$2(FileAttributeFragmentDialog_ViewBinding fileAttributeFragmentDialog_ViewBinding,
      FileAttributeFragmentDialog fileAttributeFragmentDialog) {
    this.binding = fileAttributeFragmentDialog_ViewBinding;
    this.target = fileAttributeFragmentDialog;
  }

  @Override
  public void doClick(View view) {
    this.target.onClickOK();
  }
}
