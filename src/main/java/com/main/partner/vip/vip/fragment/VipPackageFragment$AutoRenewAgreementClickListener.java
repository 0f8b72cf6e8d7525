package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.AppUtils;
import com.main.common.utils.WebViewUtils;

import d.c.b.j;
import d.m;

/**
 * Opens the auto-renew agreement page. AppUtils.isRapidRepeat ignores quick repeated taps so that
 * only one page opens.
 */
final class VipPackageFragment$AutoRenewAgreementClickListener extends j implements d.c.a.b_2 {
   final VipPackageFragment fragment;

   VipPackageFragment$AutoRenewAgreementClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object a(Object view) {
      this.onClick((View) view);
      return m.a;
   }

   public final void onClick(View view) {
      if (!AppUtils.isRapidRepeat()) {
         WebViewUtils.openWeb(this.fragment.getActivity(), "https://vip.vendor.example/autorenewagreement.html");
      }
   }
}
