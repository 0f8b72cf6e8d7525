package com.main.partner.vip.vip.fragment;

import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.R;

import d.c.b.j;
import d.m;

/**
 * Flips the renew toggle, then lets refreshSelection swap the monthly slot and redraw prices.
 */
final class VipPackageFragment$RenewToggleClickListener extends j implements d.c.a.b_2 {
   final VipPackageFragment fragment;

   VipPackageFragment$RenewToggleClickListener(VipPackageFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object a(Object view) {
      this.onClick((View) view);
      return m.a;
   }

   public final void onClick(View view) {
      TextView cbRenew = (TextView) this.fragment._$_findCachedViewById(R.id.cb_renew);
      TextView cbRenew2 = (TextView) this.fragment._$_findCachedViewById(R.id.cb_renew);
      cbRenew.setSelected(!cbRenew2.isSelected());
      this.fragment.refreshSelection();
   }
}
