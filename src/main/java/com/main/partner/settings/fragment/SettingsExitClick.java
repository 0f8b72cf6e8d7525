/*
 * Debounced click listener for the exit_btn view. Unlike the sibling listeners, it calls the
 * fragment's clickExit with no view argument rather than onClick.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsExitClick extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  SettingsExitClick(SettingsFragment_ViewBinding binding,
      SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.clickExit();
  }
}
