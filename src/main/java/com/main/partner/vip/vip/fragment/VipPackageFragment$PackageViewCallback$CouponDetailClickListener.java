/*
 * Handles taps on the coupon amount text; showCouponList attaches it only when the stored coupon
 * has a non-empty id.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.partner.vip.vip.view.CouponDetailDialog;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$PackageViewCallback$CouponDetailClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment$PackageViewCallback callback;

   VipPackageFragment$PackageViewCallback$CouponDetailClickListener(VipPackageFragment$PackageViewCallback callback) {
      super(1);
      this.callback = callback;
   }

   @Override
   public Object invoke(Object view) {
      this.onCouponClick((View) view);
      return Unit.INSTANCE;
   }

   /**
    * Builds a CouponDetailDialog from the fragment's activity and the coupon detail stored on the
    * fragment at tap time, so the dialog uses whatever the latest successful showCouponList
    * stored.
    */
   public final void onCouponClick(View view) {
      new CouponDetailDialog(this.callback.fragment.getActivity(),
              VipPackageFragment.access$getCouponDetail(this.callback.fragment));
   }
}
