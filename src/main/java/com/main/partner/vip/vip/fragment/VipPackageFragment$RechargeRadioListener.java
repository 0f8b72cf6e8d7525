/*
 * Reacts to changes in the rg_recharge radio group. Checking rb_recharge shows the recipient input
 * field and checking rb_recharge_myself hides it. When payType is 12, the change also swaps the
 * card product in the package list.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.oblefen.androidclient.R;

final class VipPackageFragment$RechargeRadioListener implements RadioGroup.OnCheckedChangeListener {
   final VipPackageFragment fragment;

   VipPackageFragment$RechargeRadioListener(VipPackageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Other checked ids leave the input's visibility as it was.
      switch (checkedId) {
      case R.id.rb_recharge: {
         EditText etRecharge = (EditText) this.fragment._$_findCachedViewById(R.id.et_recharge);
         etRecharge.setVisibility(View.VISIBLE);
         break;
      }
      case R.id.rb_recharge_myself: {
         EditText etRecharge = (EditText) this.fragment._$_findCachedViewById(R.id.et_recharge);
         etRecharge.setVisibility(View.GONE);
         break;
      }
      default:
         break;
      }

      // payType becomes 12 only when updateProductUi selects product 103. selectRechargeItem then
      // either replaces that item with the normal iron product or restores it, and repaints the
      // selection.
      if (VipPackageFragment.access$getPayType$p(this.fragment) == 12) {
         VipPackageFragment.access$selectRecharge(this.fragment, checkedId);
      }
   }
}
