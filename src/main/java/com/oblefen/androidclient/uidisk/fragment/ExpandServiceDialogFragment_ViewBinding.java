package com.oblefen.androidclient.uidisk.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * Binds the dialog's views and click handlers from R.id lookups. Every lookup is required, so the
 * layout must contain each id or binding fails with the given description.
 */
public class ExpandServiceDialogFragment_ViewBinding implements Unbinder {
  private ExpandServiceDialogFragment target;

  public ExpandServiceDialogFragment_ViewBinding(final ExpandServiceDialogFragment target, View source) {
    this.target = target;
    View view;
    // The three month rows all route to onMonthClick with the clicked view, which tells them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.month_12, "field 'month_12' and method 'onMonthClick'");
    target.month_12 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onMonthClick(v);
        }
      });
    target.vip_name_12 = (TextView) Utils.findRequiredView(source, R.id.vip_name_12, "field 'vip_name_12'");
    target.vip_price_12 = (TextView) Utils.findRequiredView(source, R.id.vip_price_12, "field 'vip_price_12'");
    target.vip_info_12 = (TextView) Utils.findRequiredView(source, R.id.vip_info_12, "field 'vip_info_12'");
    target.fake_price_12 = (TextView) Utils.findRequiredView(source, R.id.fake_price_12, "field 'fake_price_12'");
    view = Utils.findRequiredView(source, R.id.month_6, "field 'month_6' and method 'onMonthClick'");
    target.month_6 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onMonthClick(v);
        }
      });
    target.vip_name_6 = (TextView) Utils.findRequiredView(source, R.id.vip_name_6, "field 'vip_name_6'");
    target.vip_price_6 = (TextView) Utils.findRequiredView(source, R.id.vip_price_6, "field 'vip_price_6'");
    target.vip_info_6 = (TextView) Utils.findRequiredView(source, R.id.vip_info_6, "field 'vip_info_6'");
    target.fake_price_6 = (TextView) Utils.findRequiredView(source, R.id.fake_price_6, "field 'fake_price_6'");
    view = Utils.findRequiredView(source, R.id.month_1, "field 'month_1' and method 'onMonthClick'");
    target.month_1 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onMonthClick(v);
        }
      });
    target.vip_name_1 = (TextView) Utils.findRequiredView(source, R.id.vip_name_1, "field 'vip_name_1'");
    target.vip_price_1 = (TextView) Utils.findRequiredView(source, R.id.vip_price_1, "field 'vip_price_1'");
    target.vip_info_1 = (TextView) Utils.findRequiredView(source, R.id.vip_info_1, "field 'vip_info_1'");
    target.fake_price_1 = (TextView) Utils.findRequiredView(source, R.id.fake_price_1, "field 'fake_price_1'");
    target.ll_price_1 = (LinearLayout) Utils.findRequiredView(source, R.id.ll_price_1, "field 'll_price_1'");
    target.ll_price_6 = (LinearLayout) Utils.findRequiredView(source, R.id.ll_price_6, "field 'll_price_6'");
    target.ll_price_12 = (LinearLayout) Utils.findRequiredView(source, R.id.ll_price_12, "field 'll_price_12'");
    // The open, close and more views are bound only for clicks and are not stored on the fragment,
    // so unbind has nothing to clear for them.
    view = Utils.findRequiredView(source, R.id.vip_open, "method 'onVipOpenClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onVipOpenClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onCloseClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onMoreClick();
        }
      });
  }

  /**
   * Clears only the stored view fields. Click listeners stay on the views themselves.
   */
  @Override
  public void unbind() {
    ExpandServiceDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.month_12 = null;
    target.vip_name_12 = null;
    target.vip_price_12 = null;
    target.vip_info_12 = null;
    target.fake_price_12 = null;
    target.month_6 = null;
    target.vip_name_6 = null;
    target.vip_price_6 = null;
    target.vip_info_6 = null;
    target.fake_price_6 = null;
    target.month_1 = null;
    target.vip_name_1 = null;
    target.vip_price_1 = null;
    target.vip_info_1 = null;
    target.fake_price_1 = null;
    target.ll_price_1 = null;
    target.ll_price_6 = null;
    target.ll_price_12 = null;
  }
}
