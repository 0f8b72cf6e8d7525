/*
 * Fills the fields of CertCardDetailActivity.BookletCardViewHolder with views found by id under
 * source, and clears them again in unbind. The base binding runs first, then seven lookups follow:
 * four CertificationTextItemView rows, two TextViews and a RecyclerView. unbind nulls the same
 * fields and then calls the base unbind; a second call throws.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$BookletCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * The bound holder. unbind sets it to null before anything else, and that null is how a
    * repeated unbind is detected.
    */
   private CertCardDetailActivity.BookletCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$BookletCardViewHolder_ViewBinding(CertCardDetailActivity.BookletCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // Each lookup throws if the id is missing under source or if the view has another class. The
      // quoted text only names the field in that error message.
      target.bookletType = Utils.findRequiredViewAsType(source, R.id.bookletType, "field 'bookletType'", CertificationTextItemView.class);
      target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", CertificationTextItemView.class);
      target.bookletNo = Utils.findRequiredViewAsType(source, R.id.bookletNo, "field 'bookletNo'", CertificationTextItemView.class);
      target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CertificationTextItemView.class);
      // The layout ids tv_resident_title and rv_content fill the fields tvResidentTitle and
      // rvContent; the other ids match their field names.
      target.tvResidentTitle = Utils.findRequiredViewAsType(source, R.id.tv_resident_title, "field 'tvResidentTitle'", TextView.class);
      target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txtRemark, "field 'txtRemark'", TextView.class);
      target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.BookletCardViewHolder target = this.holder;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.bookletType = null;
         target.fullName = null;
         target.bookletNo = null;
         target.address = null;
         target.tvResidentTitle = null;
         target.txtRemark = null;
         target.rvContent = null;
         super.unbind();
      }
   }
}
