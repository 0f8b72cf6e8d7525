/*
 * Handles taps on the help icon wired in onActivityCreated. invoke casts the view and calls
 * onClick, which shows ExpandServiceContinueDialogFragment on the fragment's activity without any
 * repeat-tap or network check.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$HelpClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment fragment;

   VipPackageFragment$HelpClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onClick((View) view);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      ExpandServiceContinueDialogFragment.show(this.fragment.getActivity());
   }
}
