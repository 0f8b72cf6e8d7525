/*
 * Binds the twelve view fields of a ContactsOperateCompleteActivity to children of a given root
 * view and later releases them. Each field is looked up by layout id, with a description of the
 * field for the error raised when a required view is missing. unbind can run only once: it drops
 * the stored activity and then nulls every bound field.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ContactsOperateCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind, so that unbind can null the same fields the
   * constructor set.
   */
  private ContactsOperateCompleteActivity target;

  @UiThread
  public ContactsOperateCompleteActivity_ViewBinding(ContactsOperateCompleteActivity target,
      View source) {
    this.target = target;

    target.tvSyncTitle = Utils.findRequiredViewAsType(source, R.id.tv_sync_title, "field 'tvSyncTitle'", TextView.class);
    target.tvSyncDesc = Utils.findRequiredViewAsType(source, R.id.tv_sync_desc, "field 'tvSyncDesc'", TextView.class);
    target.tvLocalNumber = Utils.findRequiredViewAsType(source, R.id.tv_local_number, "field 'tvLocalNumber'", TextView.class);
    target.tvCloudNumber = Utils.findRequiredViewAsType(source, R.id.tv_cloud_number, "field 'tvCloudNumber'", TextView.class);
    target.llSyncInfo = Utils.findRequiredViewAsType(source, R.id.ll_sync_info, "field 'llSyncInfo'", LinearLayout.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", RoundedButton.class);
    target.rlRepeat = Utils.findRequiredViewAsType(source, R.id.rl_repeat, "field 'rlRepeat'", RelativeLayout.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RoundedButton.class);
    // llTop is declared as a plain View, so it uses findRequiredView with no type argument, unlike
    // the other fields.
    target.llTop = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsOperateCompleteActivity target = this.target;
    // Guards against a second unbind; the first one has already nulled the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSyncTitle = null;
    target.tvSyncDesc = null;
    target.tvLocalNumber = null;
    target.tvCloudNumber = null;
    target.llSyncInfo = null;
    target.ivWarning = null;
    target.btnCheck = null;
    target.rlRepeat = null;
    target.btnFinish = null;
    target.llTop = null;
    target.ivIcon = null;
    target.tvRepeat = null;
  }
}
