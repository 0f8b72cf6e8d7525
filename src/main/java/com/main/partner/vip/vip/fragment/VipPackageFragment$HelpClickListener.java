package com.main.partner.vip.vip.fragment;

import android.view.View;

import d.c.b.j;
import d.m;

/**
 * Opens the extended-service help dialog when tapped.
 */
final class VipPackageFragment$HelpClickListener extends j implements d.c.a.b_2 {
   final VipPackageFragment fragment;

   VipPackageFragment$HelpClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object a(Object view) {
      this.onClick((View) view);
      return m.a;
   }

   public final void onClick(View view) {
      ExpandServiceContinueDialogFragment.show(this.fragment.getActivity());
   }
}
