/*
 * Handles taps on the invoice row wired in onActivityCreated and opens VipBuyRecordsActivity from
 * the fragment's activity. invoke adapts the Kotlin one-argument call to onClick and returns Unit.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.ActivityLauncher;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.vip.vip.activity.VipBuyRecordsActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$InvoiceClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment fragment;

   VipPackageFragment$InvoiceClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onClick((View) view);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      // DiaryUtils.ensureNetwork gates the launch; when it returns false, no activity is started.
      if (DiaryUtils.ensureNetwork(this.fragment.getActivity())) {
         ActivityLauncher.startActivity(this.fragment.getActivity(), VipBuyRecordsActivity.class);
      }
   }
}
