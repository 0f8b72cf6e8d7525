/*
 * Opens the auto-renew agreement page in an in-app web view when its view is tapped. It is
 * registered through the Anko onClick helper, so invoke casts the argument to a View, calls
 * onClick and returns Unit as the Kotlin function type requires.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.AppUtils;
import com.main.common.utils.WebViewUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$AutoRenewAgreementClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment fragment;

   VipPackageFragment$AutoRenewAgreementClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onClick((View) view);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      // When AppUtils.isRapidRepeat() reports a rapid repeated tap, the method returns without
      // opening anything.
      if (!AppUtils.isRapidRepeat()) {
         WebViewUtils.openWeb(this.fragment.getActivity(), "https://vip.vendor.example/autorenewagreement.html");
      }
   }
}
