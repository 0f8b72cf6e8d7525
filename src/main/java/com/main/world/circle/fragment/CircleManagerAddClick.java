/*
 * Turns a click on the add button into a call to the fragment's onClick. Butterknife's
 * DebouncingOnClickListener filters repeated clicks and then calls doClick.
 */
package com.main.world.circle.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CircleManagerAddClick extends DebouncingOnClickListener {
  final CircleManagerSettingFragment_ViewBinding binding;

  final CircleManagerSettingFragment fragment;

  CircleManagerAddClick(CircleManagerSettingFragment_ViewBinding binding,
      CircleManagerSettingFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
