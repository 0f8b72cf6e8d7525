/*
 * Connects the security-card holder's five fields to the views in its row and disconnects them on
 * unbind, calling the base binding first on the way in and last on the way out. The holder
 * reference doubles as the bound flag: null means unbind has already run, and a further call
 * throws.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$SecurityCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
  private BackupCertificationActionActivity$SecurityCardViewHolder holder;

  @UiThread
  public BackupCertificationActionActivity$SecurityCardViewHolder_ViewBinding(
      BackupCertificationActionActivity$SecurityCardViewHolder holder, View source) {
    super(holder, source);

    this.holder = holder;

    // All five views are required; a missing id or a view of another type makes construction
    // throw, leaving the holder only partly filled.
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CertificationTextItemView.class);
    holder.securityNo = Utils.findRequiredViewAsType(source, R.id.securityNo, "field 'securityNo'", CertificationTextItemView.class);
    holder.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
    holder.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
    holder.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", CertificationTextItemView.class);
  }

  @Override
  public void unbind() {
    BackupCertificationActionActivity$SecurityCardViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields makes any repeated unbind fail at the null check
    // above.
    this.holder = null;

    holder.name = null;
    holder.securityNo = null;
    holder.cardNo = null;
    holder.startDate = null;
    holder.endDate = null;

    super.unbind();
  }
}
