/*
 * Binds a holder's settingView field to the required setting_view child of the row, and releases
 * it again on unbind.
 */
package com.main.partner.user.configration.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class SafeKeyListAdapter$SafeKeyViewHolder_ViewBinding implements Unbinder {
  private SafeKeyListAdapter.SafeKeyViewHolder target;

  @UiThread
  public SafeKeyListAdapter$SafeKeyViewHolder_ViewBinding(SafeKeyListAdapter.SafeKeyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks that id or the view there is not a
    // CustomSwitchSettingView.
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'settingView'", CustomSwitchSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeKeyListAdapter.SafeKeyViewHolder target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingView = null;
  }
}
