/*
 * Handles taps on the price description area wired in onActivityCreated. invoke casts the view,
 * calls onClick and returns Unit as the Kotlin function type requires.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$PriceHintClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment fragment;

   VipPackageFragment$PriceHintClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onClick((View) view);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      // VipPriceHintFragment is shown only when NetworkUtils reports a network; otherwise the
      // network-error toast is shown instead.
      if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
         VipPriceHintFragment.show(this.fragment.getActivity());
      } else {
         ToastUtils.showNetworkError(this.fragment.getActivity());
      }
   }
}
