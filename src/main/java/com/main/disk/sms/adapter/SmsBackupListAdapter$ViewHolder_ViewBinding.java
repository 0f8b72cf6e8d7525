/*
 * Connects the five views of an SMS list row to SmsBackupListAdapter.ViewHolder: contact, content,
 * date, conversation count and selection icon. Every lookup is required, so a layout that lacks
 * one of these ids, or holds another view type under it, fails when the holder is created. Unbind
 * nulls the fields again.
 */
package com.main.disk.sms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SmsBackupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmsBackupListAdapter.ViewHolder target;

  @UiThread
  public SmsBackupListAdapter$ViewHolder_ViewBinding(SmsBackupListAdapter.ViewHolder target,
          View source) {
    this.target = target;

    target.tvSmsContact = Utils.findRequiredViewAsType(source, R.id.tv_sms_contact, "field 'tvSmsContact'", TextView.class);
    target.tvSmsContent = Utils.findRequiredViewAsType(source, R.id.tv_sms_content, "field 'tvSmsContent'", TextView.class);
    target.tvSmsDate = Utils.findRequiredViewAsType(source, R.id.tv_sms_date, "field 'tvSmsDate'", TextView.class);
    target.tvConversationCount = Utils.findRequiredViewAsType(source, R.id.tv_conversation_count, "field 'tvConversationCount'", TextView.class);
    target.ivBtnSelect = Utils.findRequiredViewAsType(source, R.id.iv_btn_select, "field 'ivBtnSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsBackupListAdapter.ViewHolder target = this.target;
    // Guards against a double release: after the first unbind the target is null, so a later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmsContact = null;
    target.tvSmsContent = null;
    target.tvSmsDate = null;
    target.tvConversationCount = null;
    target.ivBtnSelect = null;
  }
}
