/*
 * Looks up the other-card layout's five views and stores them in the holder's fields after the
 * base binding has done its own part, then clears them again on unbind. The constructor must run
 * first, and unbind works only once per binding: a second call throws because the stored holder is
 * already null.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$OtherCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
  private BackupCertificationActionActivity$OtherCardViewHolder holder;

  @UiThread
  public BackupCertificationActionActivity$OtherCardViewHolder_ViewBinding(BackupCertificationActionActivity$OtherCardViewHolder holder,
      View source) {
    super(holder, source);

    this.holder = holder;

    // Each lookup throws when the id is absent from source or its view is not a
    // CertificationTextItemView, so every row layout used with this holder must contain all five
    // ids.
    holder.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", CertificationTextItemView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CertificationTextItemView.class);
    holder.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", CertificationTextItemView.class);
    holder.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", CertificationTextItemView.class);
    holder.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BackupCertificationActionActivity$OtherCardViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.cardName = null;
    holder.name = null;
    holder.cardNo = null;
    holder.remark = null;
    holder.rvContent = null;

    super.unbind();
  }
}
