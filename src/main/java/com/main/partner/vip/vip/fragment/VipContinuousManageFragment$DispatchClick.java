/*
 * A Kotlin Function1 used as the dispatch button's click handler. invoke casts its argument to
 * View and returns Unit, and onRenewClick opens the fragment's confirmation dialog through
 * requestCancel. A tap that AppUtils.isRapidRepeat reports as a repeat is dropped.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;

import com.main.common.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class VipContinuousManageFragment$DispatchClick extends Lambda implements Function1 {
   final VipContinuousManageFragment fragment;

   VipContinuousManageFragment$DispatchClick(VipContinuousManageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onRenewClick((View)view);
      return Unit.INSTANCE;
   }

   public final void onRenewClick(View view) {
      if(!AppUtils.isRapidRepeat()) {
         VipContinuousManageFragment.requestCancel(this.fragment);
      }

   }
}
