/*
 * Binds the five CertificationTextItemView rows of CertCardDetailActivity.HKPCardViewHolder to
 * views found by id under source, after the base binding. unbind clears them: it nulls the holder,
 * then the fields, then calls the base unbind. The field set is the same as in the passport
 * binding.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$HKPCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * The bound holder. It is null after unbind, so a second unbind throws.
    */
   private CertCardDetailActivity.HKPCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$HKPCardViewHolder_ViewBinding(CertCardDetailActivity.HKPCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // Each required lookup throws when the id is absent or when the view has another class.
      // pyXing and pyMing use their ids unchanged as field names.
      target.pyXing = Utils.findRequiredViewAsType(source, R.id.pyXing, "field 'pyXing'", CertificationTextItemView.class);
      target.pyMing = Utils.findRequiredViewAsType(source, R.id.pyMing, "field 'pyMing'", CertificationTextItemView.class);
      target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
      target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
      target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", CertificationTextItemView.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.HKPCardViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.pyXing = null;
         target.pyMing = null;
         target.cardNo = null;
         target.startDate = null;
         target.endDate = null;
         super.unbind();
      }
   }
}
