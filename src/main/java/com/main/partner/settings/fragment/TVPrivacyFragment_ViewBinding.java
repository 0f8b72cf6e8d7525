/*
 * Fills TVPrivacyFragment's five switch fields from the inflated layout by id. ButterKnife throws
 * at bind time if any id is missing or not a CustomSwitchSettingView.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class TVPrivacyFragment_ViewBinding implements Unbinder {
  private TVPrivacyFragment target;

  @UiThread
  public TVPrivacyFragment_ViewBinding(TVPrivacyFragment target, View source) {
    this.target = target;

    target.mFilePref = Utils.findRequiredViewAsType(source, R.id.key_file, "field 'mFilePref'", CustomSwitchSettingView.class);
    target.mMusicPref = Utils.findRequiredViewAsType(source, R.id.key_music, "field 'mMusicPref'", CustomSwitchSettingView.class);
    target.mRecentPref = Utils.findRequiredViewAsType(source, R.id.key_recent, "field 'mRecentPref'", CustomSwitchSettingView.class);
    target.mPhotoPref = Utils.findRequiredViewAsType(source, R.id.key_photo, "field 'mPhotoPref'", CustomSwitchSettingView.class);
    target.mCollectPref = Utils.findRequiredViewAsType(source, R.id.key_collect, "field 'mCollectPref'", CustomSwitchSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call. Otherwise it nulls the five switch fields, which applySettings and
    // collectSettings check through mFilePref to skip work after the views are torn down.
    TVPrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilePref = null;
    target.mMusicPref = null;
    target.mRecentPref = null;
    target.mPhotoPref = null;
    target.mCollectPref = null;
  }
}
