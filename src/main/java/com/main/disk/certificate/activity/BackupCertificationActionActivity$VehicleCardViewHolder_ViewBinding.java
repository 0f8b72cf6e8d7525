/*
 * Binds the vehicle-card holder's six text item fields to its row views after the base binding,
 * and releases them on unbind before handing over to the base unbind. The constructor needs a
 * source view that holds every listed id; unbind needs a prior successful construction and may run
 * once, since it nulls the holder reference that its check reads.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.certificate.adapter.BaseCertCardViewHolder_ViewBinding;
import com.main.disk.certificate.view.CertificationTextItemView;
import com.oblefen.androidclient.R;

public class BackupCertificationActionActivity$VehicleCardViewHolder_ViewBinding extends BaseCertCardViewHolder_ViewBinding {
  private BackupCertificationActionActivity$VehicleCardViewHolder holder;

  @UiThread
  public BackupCertificationActionActivity$VehicleCardViewHolder_ViewBinding(BackupCertificationActionActivity$VehicleCardViewHolder holder,
      View source) {
    super(holder, source);

    this.holder = holder;

    // Lookups run in field order; if one throws, the fields already set keep their views while the
    // rest stay null.
    holder.vehicleCarNo = Utils.findRequiredViewAsType(source, R.id.vehicleCarNo, "field 'vehicleCarNo'", CertificationTextItemView.class);
    holder.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", CertificationTextItemView.class);
    holder.vehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicleModel, "field 'vehicleModel'", CertificationTextItemView.class);
    holder.vehicleVin = Utils.findRequiredViewAsType(source, R.id.vehicleVin, "field 'vehicleVin'", CertificationTextItemView.class);
    holder.engineNo = Utils.findRequiredViewAsType(source, R.id.engineNo, "field 'engineNo'", CertificationTextItemView.class);
    holder.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", CertificationTextItemView.class);
  }

  @Override
  public void unbind() {
    BackupCertificationActionActivity$VehicleCardViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Every field set in the constructor is nulled here, so adding a field means changing both
    // places.
    holder.vehicleCarNo = null;
    holder.fullName = null;
    holder.vehicleModel = null;
    holder.vehicleVin = null;
    holder.engineNo = null;
    holder.startDate = null;

    super.unbind();
  }
}
