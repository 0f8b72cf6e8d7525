/*
 * Handles taps on the pay button wired in onActivityCreated. The fragment's LoginResultEvent
 * handler also fires this listener programmatically through callOnClick.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$PayButtonClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment fragment;

   VipPackageFragment$PayButtonClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onClick((View) view);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      // With a network available, the fragment's pay flow runs. Without one, only the shared
      // network-error toast is shown and no payment state changes.
      if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
         VipPackageFragment.access$pay(this.fragment);
      } else {
         ToastUtils.showNetworkError(this.fragment.getActivity());
      }
   }
}
