/*
 * Binds the companion fragment's views. The constructor looks up each required view by id, stores
 * it in the fragment field, and attaches a long-click listener on the cover image that forwards to
 * changeBgImage. unbind clears the fields and removes that listener. The binding must be built on
 * the UI thread after inflation, and unbind may run only once.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.settings.view.SignRounedButton;
import com.oblefen.androidclient.R;

public class CompanionFragment_ViewBinding implements Unbinder {
  private CompanionFragment target;

  /**
   * Kept so unbind can detach the long-click listener from the same view after the fragment fields
   * are cleared.
   */
  private View longClickView;

  @UiThread
  public CompanionFragment_ViewBinding(final CompanionFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, which is why the description names both
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.companion_bg_imageview, "field 'companion_bg_imageview' and method 'changeBgImage'");
    target.companion_bg_imageview = Utils.castView(view, R.id.companion_bg_imageview, "field 'companion_bg_imageview'", ImageView.class);
    longClickView = view;
    // The listener returns whatever changeBgImage returns, so the fragment decides whether the
    // long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.changeBgImage(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_devices_num = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'tv_devices_num'", TextView.class);
    target.ft_container = Utils.findRequiredViewAsType(source, R.id.ft_container, "field 'ft_container'", FrameLayout.class);
    // These entry rows are bound as plain View, with no cast.
    target.tvSetting = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvCustomerService = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService'");
    target.tvFindJob = Utils.findRequiredView(source, R.id.tv_find_job, "field 'tvFindJob'");
    target.tvAddService = Utils.findRequiredView(source, R.id.tv_add_service, "field 'tvAddService'");
    target.tvDtaReport = Utils.findRequiredView(source, R.id.tv_data_report, "field 'tvDtaReport'");
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_lazy_avatar, "field 'tvAvatar'", ImageView.class);
    target.mSignView = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mSignView'", SignRounedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final CompanionFragment target = this.target;
    // A second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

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

    // Removing the listener drops the anonymous class that holds the fragment, so the view no
    // longer references it.
    longClickView.setOnLongClickListener(null);
    longClickView = null;
  }
}
