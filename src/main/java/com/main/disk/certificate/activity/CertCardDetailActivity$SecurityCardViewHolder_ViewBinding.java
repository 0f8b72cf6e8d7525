/*
 * Binds the five CertificationTextItemView rows of CertCardDetailActivity.SecurityCardViewHolder
 * to views found by id under source, once the base binding has run. unbind clears the holder
 * reference, then the fields, and finally calls the base unbind.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$SecurityCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * The bound holder. It is null after the first unbind, which is what makes a repeated unbind
    * throw.
    */
   private CertCardDetailActivity.SecurityCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$SecurityCardViewHolder_ViewBinding(CertCardDetailActivity.SecurityCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // A missing id or a view of another class makes the lookup throw, naming the quoted field in
      // its message.
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CertificationTextItemView.class);
      target.securityNo = Utils.findRequiredViewAsType(source, R.id.securityNo, "field 'securityNo'", CertificationTextItemView.class);
      target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
      target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
      target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", CertificationTextItemView.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.SecurityCardViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.name = null;
         target.securityNo = null;
         target.cardNo = null;
         target.startDate = null;
         target.endDate = null;
         super.unbind();
      }
   }
}
