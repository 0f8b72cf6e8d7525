/*
 * Binds the six CertificationTextItemView rows of CertCardDetailActivity.DrivingCardViewHolder to
 * views under source, after the base binding has run, and clears them in unbind. unbind may run
 * only once: it nulls the holder reference first, then each field, and ends with the base unbind.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$DrivingCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * The holder being bound. It becomes null in unbind, and a null here makes any later unbind
    * throw IllegalStateException.
    */
   private CertCardDetailActivity.DrivingCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$DrivingCardViewHolder_ViewBinding(CertCardDetailActivity.DrivingCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // A missing id or a view of another class makes the lookup throw, with the quoted field name
      // in the message, so the layout must contain all six ids.
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CertificationTextItemView.class);
      target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
      target.driveType = Utils.findRequiredViewAsType(source, R.id.driveType, "field 'driveType'", CertificationTextItemView.class);
      target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
      target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", CertificationTextItemView.class);
      target.recordNo = Utils.findRequiredViewAsType(source, R.id.recordNo, "field 'recordNo'", CertificationTextItemView.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.DrivingCardViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.name = null;
         target.cardNo = null;
         target.driveType = null;
         target.startDate = null;
         target.endDate = null;
         target.recordNo = null;
         super.unbind();
      }
   }
}
