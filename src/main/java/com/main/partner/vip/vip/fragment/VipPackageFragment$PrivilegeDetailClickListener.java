/*
 * Opens the privilege details page in an in-app web view when the VIP details text is tapped.
 * invoke casts the view to call onClick and returns Unit.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$PrivilegeDetailClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment fragment;

   VipPackageFragment$PrivilegeDetailClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onClick((View) view);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      // The address is passed through UrlUtils2.buildUrl before opening. Unlike the agreement
      // links, this handler has no rapid-repeat guard.
      WebViewUtils.openWeb(this.fragment.getActivity(), UrlUtils2.buildUrl("https://vip.vendor.example?ct=info&ac=page&page_name=privilege_details"));
   }
}
