/*
 * Binds the six CertificationTextItemView rows of CertCardDetailActivity.VehicleCardViewHolder to
 * views found by id under source, after the base binding. unbind nulls the holder reference, then
 * each field, then runs the base unbind, so it works exactly once.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$VehicleCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * The bound holder. It is null once unbind has run, so a later unbind throws.
    */
   private CertCardDetailActivity.VehicleCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$VehicleCardViewHolder_ViewBinding(CertCardDetailActivity.VehicleCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // Each lookup throws if the id is not present under source or if the view has another class.
      // The quoted field name appears only in that error.
      target.vehicleCarNo = Utils.findRequiredViewAsType(source, R.id.vehicleCarNo, "field 'vehicleCarNo'", CertificationTextItemView.class);
      target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", CertificationTextItemView.class);
      target.vehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicleModel, "field 'vehicleModel'", CertificationTextItemView.class);
      target.vehicleVin = Utils.findRequiredViewAsType(source, R.id.vehicleVin, "field 'vehicleVin'", CertificationTextItemView.class);
      target.engineNo = Utils.findRequiredViewAsType(source, R.id.engineNo, "field 'engineNo'", CertificationTextItemView.class);
      target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.VehicleCardViewHolder target = this.holder;
      if(target == null) {
         // This check runs before anything is cleared, so a repeated unbind leaves the base
         // binding untouched.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.vehicleCarNo = null;
         target.fullName = null;
         target.vehicleModel = null;
         target.vehicleVin = null;
         target.engineNo = null;
         target.startDate = null;
         super.unbind();
      }
   }
}
