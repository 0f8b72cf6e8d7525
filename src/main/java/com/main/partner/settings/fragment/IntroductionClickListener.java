/*
 * Click listener for the introduction row that forwards to AboutFragment.onClick; Butter Knife's
 * debouncing base ignores further clicks until the main thread has handled the first one.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IntroductionClickListener extends DebouncingOnClickListener {
   final AboutFragment_ViewBinding binding;
   final AboutFragment fragment;

   IntroductionClickListener(AboutFragment_ViewBinding binding, AboutFragment fragment) {
      this.binding = binding;
      this.fragment = fragment;
   }

   @Override
   public void doClick(View view) {
      fragment.onClick(view);
   }
}
