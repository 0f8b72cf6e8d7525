/*
 * Binds CertCardDetailActivity.EducationCardViewHolder, which has two parallel groups of six
 * CertificationTextItemView rows, with suffixes 1 and 2, plus one LinearLayout container per
 * group. The constructor runs the base binding, then looks up all fourteen views by id under
 * source. unbind clears them in the same order and ends with the base unbind.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class CertCardDetailActivity$EducationCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
   /**
    * Set in the constructor and nulled by unbind before the fields are cleared. A second unbind
    * therefore finds null and throws.
    */
   private CertCardDetailActivity.EducationCardViewHolder holder;

   @UiThread
   public CertCardDetailActivity$EducationCardViewHolder_ViewBinding(CertCardDetailActivity.EducationCardViewHolder target, View source) {
      super(target, source);
      this.holder = target;
      // Every lookup throws if its id is missing or if the view is not of the requested class, so
      // the layout must carry all fourteen ids. The quoted text is only the field name used in
      // that error.
      target.fullName1 = Utils.findRequiredViewAsType(source, R.id.fullName1, "field 'fullName1'", CertificationTextItemView.class);
      target.cardNo1 = Utils.findRequiredViewAsType(source, R.id.cardNo1, "field 'cardNo1'", CertificationTextItemView.class);
      target.major1 = Utils.findRequiredViewAsType(source, R.id.major1, "field 'major1'", CertificationTextItemView.class);
      target.school1 = Utils.findRequiredViewAsType(source, R.id.school1, "field 'school1'", CertificationTextItemView.class);
      target.endDate1 = Utils.findRequiredViewAsType(source, R.id.endDate1, "field 'endDate1'", CertificationTextItemView.class);
      target.principal1 = Utils.findRequiredViewAsType(source, R.id.principal1, "field 'principal1'", CertificationTextItemView.class);
      // layoutGru and layoutEdu are requested as LinearLayout rather than
      // CertificationTextItemView. The activity shows or hides these containers depending on the
      // record's image names.
      target.layoutGru = Utils.findRequiredViewAsType(source, R.id.layoutGru, "field 'layoutGru'", LinearLayout.class);
      target.fullName2 = Utils.findRequiredViewAsType(source, R.id.fullName2, "field 'fullName2'", CertificationTextItemView.class);
      target.cardNo2 = Utils.findRequiredViewAsType(source, R.id.cardNo2, "field 'cardNo2'", CertificationTextItemView.class);
      target.major2 = Utils.findRequiredViewAsType(source, R.id.major2, "field 'major2'", CertificationTextItemView.class);
      target.school2 = Utils.findRequiredViewAsType(source, R.id.school2, "field 'school2'", CertificationTextItemView.class);
      target.endDate2 = Utils.findRequiredViewAsType(source, R.id.endDate2, "field 'endDate2'", CertificationTextItemView.class);
      target.principal2 = Utils.findRequiredViewAsType(source, R.id.principal2, "field 'principal2'", CertificationTextItemView.class);
      target.layoutEdu = Utils.findRequiredViewAsType(source, R.id.layoutEdu, "field 'layoutEdu'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      CertCardDetailActivity.EducationCardViewHolder target = this.holder;
      // Guards against a second call. The holder reference is cleared just below, so a repeated
      // call would have nothing left to release.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         target.fullName1 = null;
         target.cardNo1 = null;
         target.major1 = null;
         target.school1 = null;
         target.endDate1 = null;
         target.principal1 = null;
         target.layoutGru = null;
         target.fullName2 = null;
         target.cardNo2 = null;
         target.major2 = null;
         target.school2 = null;
         target.endDate2 = null;
         target.principal2 = null;
         target.layoutEdu = null;
         super.unbind();
      }
   }
}
