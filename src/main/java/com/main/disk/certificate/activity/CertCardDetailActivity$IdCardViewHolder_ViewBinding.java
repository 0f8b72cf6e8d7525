/*
 * Binds four CertificationTextItemView rows of CertCardDetailActivity.IdCardViewHolder to views
 * under source, after the base binding. unbind clears them and then runs the base unbind.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$IdCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * The bound holder. It is cleared first in unbind, so calling unbind twice throws
    * IllegalStateException.
    */
   private CertCardDetailActivity.IdCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$IdCardViewHolder_ViewBinding(CertCardDetailActivity.IdCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // The lookups throw if an id is not found under source or if the view is not a
      // CertificationTextItemView. The quoted string only labels the field in that message.
      target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", CertificationTextItemView.class);
      target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
      target.validDate = Utils.findRequiredViewAsType(source, R.id.validDate, "field 'validDate'", CertificationTextItemView.class);
      target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CertificationTextItemView.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.IdCardViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.cardName = null;
         target.cardNo = null;
         target.validDate = null;
         target.address = null;
         super.unbind();
      }
   }
}
