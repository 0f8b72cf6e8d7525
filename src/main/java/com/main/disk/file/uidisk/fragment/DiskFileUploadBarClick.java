/*
 * Forwards clicks on the disk file fragment's upload bar to onUploadBarClick, through a debouncing
 * base class that filters rapid repeat taps.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DiskFileUploadBarClick extends DebouncingOnClickListener {
  final DiskFileFragment_ViewBinding binding;

  final DiskFileFragment target;

  DiskFileUploadBarClick(DiskFileFragment_ViewBinding diskFileFragment_ViewBinding,
      DiskFileFragment fragment) {
    this.binding = diskFileFragment_ViewBinding;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.onUploadBarClick();
  }
}
