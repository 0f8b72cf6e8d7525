/*
 * Binds CertCardDetailActivity.OtherCardViewHolder: four CertificationTextItemView rows and one
 * RecyclerView, all found by id under source after the base binding. unbind releases them before
 * the base unbind runs, and it may be called only once.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$OtherCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * The bound holder. It is nulled first in unbind, which makes a second unbind throw.
    */
   private CertCardDetailActivity.OtherCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$OtherCardViewHolder_ViewBinding(CertCardDetailActivity.OtherCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // A missing id, or a view of the wrong class, makes the lookup throw with the quoted field
      // name in the message.
      target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", CertificationTextItemView.class);
      target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CertificationTextItemView.class);
      target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
      target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", CertificationTextItemView.class);
      // The id rv_content fills the field rvContent and is requested as a RecyclerView, unlike the
      // four text rows above it.
      target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.OtherCardViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.cardName = null;
         target.name = null;
         target.cardNo = null;
         target.remark = null;
         target.rvContent = null;
         super.unbind();
      }
   }
}
