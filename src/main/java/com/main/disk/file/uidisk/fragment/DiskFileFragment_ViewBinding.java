/*
 * Wires a DiskFileFragment to the views of its inflated layout. The constructor looks up each
 * required view in source, stores it in the fragment's fields and attaches the upload bar click
 * handler; unbind later reverses all of that. The binding keeps the fragment and the upload bar
 * view as its own state so that unbind can null the fragment's fields and then detach the
 * listener. Create it once, after the layout exists and on the UI thread, and call unbind once,
 * because a second call throws.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class DiskFileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private DiskFileFragment target;

  /**
   * Upload bar kept here as well, so unbind can still clear its click listener after the
   * fragment's own field has been nulled.
   */
  private View uploadBarView;

  @UiThread
  public DiskFileFragment_ViewBinding(final DiskFileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is missing from source, so
    // the layout and these fields must stay in step.
    target.agreementTip = Utils.findRequiredView(source, R.id.agreement_tip, "field 'agreementTip'");
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.mh_del_btn, "field 'btnDelete'", TextView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.mh_clear_btn, "field 'btnClear'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvCancel = Utils.findRequiredView(source, R.id.action_mode_close_button, "field 'tvCancel'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.downloadActivity_listView, "field 'listView'",
        FloatingActionListViewExtensionFooter.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    // This one view backs both a field and a click method, so the lookup description names both
    // for a clearer error.
    view = Utils.findRequiredView(source, R.id.upload_bar, "field 'uploadBar' and method 'onUploadBarClick'");
    target.uploadBar = view;
    uploadBarView = view;
    view.setOnClickListener(new DiskFileUploadBarClick(this, target));
    // The empty view is found by the platform id android.R.id.empty, not by an app id.
    target.commonEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'commonEmptyView'", CommonEmptyView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llHideData = Utils.findRequiredView(source, R.id.rl_hide_data, "field 'llHideData'");
    target.hideView = Utils.findRequiredView(source, R.id.hide_view, "field 'hideView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiskFileFragment target = this.target;
    // Guards against unbinding twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementTip = null;
    target.llBottom = null;
    target.rlTop = null;
    target.btnDelete = null;
    target.btnClear = null;
    target.tvEdit = null;
    target.tvCancel = null;
    target.listView = null;
    target.llDel = null;
    target.llClear = null;
    target.uploadBar = null;
    target.commonEmptyView = null;
    target.autoScrollBackLayout = null;
    target.tvTitle = null;
    target.llHideData = null;
    target.hideView = null;

    // Detaching the listener drops the click handler's reference to the fragment.
    uploadBarView.setOnClickListener(null);
    uploadBarView = null;
  }
}
