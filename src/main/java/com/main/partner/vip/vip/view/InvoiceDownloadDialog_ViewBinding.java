/*
 * Connects InvoiceDownloadDialog's fields to views in the inflated layout and routes clicks on the
 * close icon and the download button to onViewClicked. Both listeners are ButterKnife
 * DebouncingOnClickListener instances, which ignore further clicks until the main thread
 * re-enables them, so a quick double tap does not reach onViewClicked twice. The clicked views are
 * kept in fields so unbind can detach their listeners; unbind throws when called twice.
 */
package com.main.partner.vip.vip.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class InvoiceDownloadDialog_ViewBinding implements Unbinder {
  private InvoiceDownloadDialog target;

  /**
   * Kept only so unbind can remove its listener; the download button has no field in the dialog.
   */
  private View downloadView;

  private View closeView;

  @UiThread
  public InvoiceDownloadDialog_ViewBinding(final InvoiceDownloadDialog target, View source) {
    this.target = target;

    View view;
    // The close icon serves as both field and click source, so its error description names both
    // and one lookup covers both uses.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'mTvIcon'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    // The download button is bound only for its click, so the description mentions the method
    // alone.
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDownloadDialog target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvIcon = null;
    target.mTvIcon = null;
    target.mTvName = null;
    target.mTvSize = null;

    // Detaching the listeners stops these views from calling onViewClicked on a dialog whose
    // fields are already null.
    closeView.setOnClickListener(null);
    closeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
