package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.AppUtils;
import com.main.common.utils.WebViewUtils;

import d.c.b.j;
import d.m;

/**
 * Opens the space-card agreement page. AppUtils.isRapidRepeat ignores quick repeated taps so that
 * only one page opens.
 */
final class VipPackageFragment$SpaceAgreementClickListener extends j implements d.c.a.b_2 {
   final VipPackageFragment fragment;

   VipPackageFragment$SpaceAgreementClickListener(VipPackageFragment fragment) {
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
         WebViewUtils.openWeb(this.fragment.getActivity(), "https://vip.vendor.example/space_card_agreement.html");
      }
   }
}
