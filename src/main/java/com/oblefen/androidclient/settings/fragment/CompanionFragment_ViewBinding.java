/*
 * Binds the views of CompanionFragment by id and wires a long press on the cover image to
 * changeBgImage. Every view is required, so a missing id fails when binding. unbind clears the
 * fields and removes the listener, and calling it twice throws.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.partner.settings.view.SignRounedButton;

public class CompanionFragment_ViewBinding<T extends CompanionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the long-click listener. Without it, the listener would keep the
   * fragment reachable through the view.
   */
  private View companionBgView;

  public CompanionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view serves both as a field and as a listener host, so the lookup describes both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.companion_bg_imageview, "field 'companion_bg_imageview' and method 'changeBgImage'");
    target.companion_bg_imageview = Utils.castView(view, R.id.companion_bg_imageview, "field 'companion_bg_imageview'", ImageView.class);
    companionBgView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.changeBgImage(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_devices_num = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'tv_devices_num'", TextView.class);
    target.ft_container = Utils.findRequiredViewAsType(source, R.id.ft_container, "field 'ft_container'", FrameLayout.class);
    target.tvSetting = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvCustomerService = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService'");
    target.tvFindJob = Utils.findRequiredView(source, R.id.tv_find_job, "field 'tvFindJob'");
    target.tvAddService = Utils.findRequiredView(source, R.id.tv_add_service, "field 'tvAddService'");
    target.tvDtaReport = Utils.findRequiredView(source, R.id.tv_data_report, "field 'tvDtaReport'");
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_lazy_avatar, "field 'tvAvatar'", ImageView.class);
    target.mSignView = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mSignView'", SignRounedButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companion_bg_imageview = null;
    target.tv_name = null;
    target.tv_number = null;
    target.tv_devices_num = null;
    target.ft_container = null;
    target.tvSetting = null;
    target.tvCustomerService = null;
    target.tvFindJob = null;
    target.tvAddService = null;
    target.tvDtaReport = null;
    target.tvAvatar = null;
    target.mSignView = null;

    // The listener is removed after the fields are cleared. It relies on companionBgView still
    // being set, so this step comes before the reference is dropped.
    companionBgView.setOnLongClickListener(null);
    companionBgView = null;
    this.target = null;
  }
}
