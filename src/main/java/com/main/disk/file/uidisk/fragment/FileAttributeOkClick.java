/*
 * Sends clicks on the attribute dialog's OK button to onClickOK, which dismisses the dialog; the
 * debouncing base class filters rapid repeat taps before they reach doClick.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FileAttributeOkClick extends DebouncingOnClickListener {
  final FileAttributeFragmentDialog_ViewBinding binding;

  final FileAttributeFragmentDialog target;

  FileAttributeOkClick(FileAttributeFragmentDialog_ViewBinding fileAttributeFragmentDialog_ViewBinding,
      FileAttributeFragmentDialog fileAttributeFragmentDialog) {
    this.binding = fileAttributeFragmentDialog_ViewBinding;
    this.target = fileAttributeFragmentDialog;
  }

  @Override
  public void doClick(View view) {
    this.target.onClickOK();
  }
}
