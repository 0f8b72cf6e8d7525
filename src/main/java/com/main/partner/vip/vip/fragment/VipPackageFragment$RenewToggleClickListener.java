/*
 * Handles taps on cb_renew, a TextView used as a checkbox. Each tap inverts its selected state and
 * calls refreshSelection, which swaps the renew product into or out of the package list and
 * redraws the price.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class VipPackageFragment$RenewToggleClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
   final VipPackageFragment fragment;

   VipPackageFragment$RenewToggleClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object view) {
      this.onClick((View) view);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      TextView cbRenew = (TextView) this.fragment._$_findCachedViewById(R.id.cb_renew);
      TextView cbRenew2 = (TextView) this.fragment._$_findCachedViewById(R.id.cb_renew);
      // The selected state is the box's value; pay() and refreshSelection read it through
      // isSelected.
      cbRenew.setSelected(!cbRenew2.isSelected());
      this.fragment.refreshSelection();
   }
}
