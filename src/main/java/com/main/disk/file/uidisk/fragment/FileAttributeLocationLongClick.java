/*
 * Routes long presses on the attribute dialog's location text to onLongClickLocation and returns
 * its result, which tells the view whether the press was consumed.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;

class FileAttributeLocationLongClick implements View.OnLongClickListener {
  final FileAttributeFragmentDialog_ViewBinding binding;

  final FileAttributeFragmentDialog target;

  FileAttributeLocationLongClick(FileAttributeFragmentDialog_ViewBinding fileAttributeFragmentDialog_ViewBinding,
      FileAttributeFragmentDialog fileAttributeFragmentDialog) {
    this.binding = fileAttributeFragmentDialog_ViewBinding;
    this.target = fileAttributeFragmentDialog;
  }

  @Override
  public boolean onLongClick(View view) {
    return this.target.onLongClickLocation();
  }
}
