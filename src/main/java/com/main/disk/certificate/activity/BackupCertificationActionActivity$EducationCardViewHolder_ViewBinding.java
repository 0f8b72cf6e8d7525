/*
 * Fills the education card holder from its layout and empties it again. The constructor runs the
 * base binding and records the holder. It then looks up the two containers, followed by the six
 * rows of the first entry and the six of the second, fourteen views in all. Unbind reverses this:
 * it drops the holder reference, nulls all fourteen fields, and only then lets the base binding
 * release its own views.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$EducationCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
    /**
     * Serves as the still-bound flag: unbind uses null here to detect a repeated call.
     */
    private BackupCertificationActionActivity$EducationCardViewHolder target;

    @UiThread
    public BackupCertificationActionActivity$EducationCardViewHolder_ViewBinding(BackupCertificationActionActivity$EducationCardViewHolder target, View source) {
        super(target, source);
        this.target = target;
        // getItemView reads llFirst's visibility, so this view must be present and must be a
        // LinearLayout, or construction throws.
        target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
        // Every id must exist in the layout with the stated type, or the lookup throws. The ids
        // ending in 1 and those ending in 2 are separate views, so both sets must be present even
        // when one entry is hidden.
        target.fullName1 = Utils.findRequiredViewAsType(source, R.id.fullName1, "field 'fullName1'", CertificationTextItemView.class);
        target.cardNo1 = Utils.findRequiredViewAsType(source, R.id.cardNo1, "field 'cardNo1'", CertificationTextItemView.class);
        target.major1 = Utils.findRequiredViewAsType(source, R.id.major1, "field 'major1'", CertificationTextItemView.class);
        target.school1 = Utils.findRequiredViewAsType(source, R.id.school1, "field 'school1'", CertificationTextItemView.class);
        target.endDate1 = Utils.findRequiredViewAsType(source, R.id.endDate1, "field 'endDate1'", CertificationTextItemView.class);
        target.principal1 = Utils.findRequiredViewAsType(source, R.id.principal1, "field 'principal1'", CertificationTextItemView.class);
        target.fullName2 = Utils.findRequiredViewAsType(source, R.id.fullName2, "field 'fullName2'", CertificationTextItemView.class);
        target.cardNo2 = Utils.findRequiredViewAsType(source, R.id.cardNo2, "field 'cardNo2'", CertificationTextItemView.class);
        target.major2 = Utils.findRequiredViewAsType(source, R.id.major2, "field 'major2'", CertificationTextItemView.class);
        target.school2 = Utils.findRequiredViewAsType(source, R.id.school2, "field 'school2'", CertificationTextItemView.class);
        target.endDate2 = Utils.findRequiredViewAsType(source, R.id.endDate2, "field 'endDate2'", CertificationTextItemView.class);
        target.principal2 = Utils.findRequiredViewAsType(source, R.id.principal2, "field 'principal2'", CertificationTextItemView.class);
    }

    @Override
    public void unbind() {
        BackupCertificationActionActivity$EducationCardViewHolder target = this.target;
        // Null means an earlier unbind already ran. The path below then throws instead of clearing
        // twice.
        if (target != null) {
            this.target = null;
            target.llFirst = null;
            target.llSecond = null;
            target.fullName1 = null;
            target.cardNo1 = null;
            target.major1 = null;
            target.school1 = null;
            target.endDate1 = null;
            target.principal1 = null;
            target.fullName2 = null;
            target.cardNo2 = null;
            target.major2 = null;
            target.school2 = null;
            target.endDate2 = null;
            target.principal2 = null;
            // Called last so the base binding's views outlive this class's fields during release.
            super.unbind();
            return;
        }
        // Reached only on a second unbind of the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
