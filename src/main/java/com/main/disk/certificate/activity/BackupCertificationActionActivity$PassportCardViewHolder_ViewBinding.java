/*
 * Fills the passport holder's five text item fields from its row view once the base binding has
 * run, and nulls them in unbind so the holder no longer points at the views. Each binding can be
 * unbound only once; unbinding twice throws IllegalStateException.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$PassportCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
  private BackupCertificationActionActivity$PassportCardViewHolder holder;

  @UiThread
  public BackupCertificationActionActivity$PassportCardViewHolder_ViewBinding(BackupCertificationActionActivity$PassportCardViewHolder holder,
      View source) {
    super(holder, source);

    this.holder = holder;

    // The description string names the field in the exception thrown when a required id is missing
    // or its view has another type.
    holder.pyXing = Utils.findRequiredViewAsType(source, R.id.pyXing, "field 'pyXing'", CertificationTextItemView.class);
    holder.pyMing = Utils.findRequiredViewAsType(source, R.id.pyMing, "field 'pyMing'", CertificationTextItemView.class);
    holder.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
    holder.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
    holder.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", CertificationTextItemView.class);
  }

  @Override
  public void unbind() {
    BackupCertificationActionActivity$PassportCardViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.pyXing = null;
    holder.pyMing = null;
    holder.cardNo = null;
    holder.startDate = null;
    holder.endDate = null;

    // The base unbind runs after this class has dropped its holder, so both levels are cleared by
    // the one call.
    super.unbind();
  }
}
