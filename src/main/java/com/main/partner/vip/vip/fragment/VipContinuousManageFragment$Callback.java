/*
 * Receives presenter results for VipContinuousManageFragment and applies them to that fragment.
 * showMonthlyRenew acts only when the model's state flag is set: it stores the model in the
 * fragment and shows its payment-type text. showOrder handles a failed order by hiding the
 * fragment's loading and toasting the order message, or a fallback string when there is none. On
 * success it only posts a VipEventHolder event. Both methods throw on a null argument through the
 * Intrinsics checks.
 */
package com.main.partner.vip.vip.fragment;

import android.content.Context;
import android.widget.TextView;

import com.main.common.utils.ToastUtils;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.helper.VipEventHolder;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class VipContinuousManageFragment$Callback extends VipViewDelegate {
   final VipContinuousManageFragment fragment;

   VipContinuousManageFragment$Callback(VipContinuousManageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void showMonthlyRenew(MonthlyRenewModel renewModel) {
      Intrinsics.checkParameterIsNotNull(renewModel, "renewModel");
      // A model whose state flag is false is ignored, so the fragment keeps the model it had from
      // its arguments.
      if(renewModel.isState()) {
         this.fragment.setMonthlyRenewModel(renewModel);
         TextView channelView = (TextView)this.fragment._$_findCachedViewById(ViewIds.vipOpenChannel);
         Intrinsics.checkExpressionValueIsNotNull(channelView, "vipOpenChannel");
         channelView.setText((CharSequence)renewModel.getPaymentTypeDesc());
      }

   }

   @Override
   public void showOrder(OrderModel orderModel) {
      Intrinsics.checkParameterIsNotNull(orderModel, "orderModel");
      if(!orderModel.isState()) {
         VipContinuousManageFragment.requestHideLoading(this.fragment);
         Context context = (Context)this.fragment.getActivity();
         CharSequence message = (CharSequence)orderModel.getMessage();
         boolean messageEmpty;
         // Both a null message and an empty one select the fallback string; for example, "" gives
         // manage_vip_continuous_dispatch_fail, while "x" is shown as is.
         if(message != null && message.length() != 0) {
            messageEmpty = false;
         } else {
            messageEmpty = true;
         }

         String toastText;
         if(messageEmpty) {
            toastText = this.fragment.getString(R.string.manage_vip_continuous_dispatch_fail);
         } else {
            toastText = orderModel.getMessage();
         }

         ToastUtils.show(context, toastText);
      } else {
         // The success path leaves the loading indicator to be hidden elsewhere.
         VipEventHolder.instance.postEvent();
      }

   }
}
