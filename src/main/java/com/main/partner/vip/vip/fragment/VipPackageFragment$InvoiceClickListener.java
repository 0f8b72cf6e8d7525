package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.ActivityLauncher;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.activity.VipBuyRecordsActivity;

import d.c.b.j;
import d.m;

/**
 * Opens purchase records, provided DiaryUtils confirms the network is available.
 */
final class VipPackageFragment$InvoiceClickListener extends j implements d.c.a.b_2 {
   final VipPackageFragment fragment;

   VipPackageFragment$InvoiceClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object a(Object view) {
      this.onClick((View) view);
      return m.a;
   }

   public final void onClick(View view) {
      if (DiaryUtils.ensureNetwork(this.fragment.getActivity())) {
         ActivityLauncher.startActivity(this.fragment.getActivity(), VipBuyRecordsActivity.class);
      }
   }
}
