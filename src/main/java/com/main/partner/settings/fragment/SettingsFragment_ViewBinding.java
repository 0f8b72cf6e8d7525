/*
 * Connects a SettingsFragment to its inflated layout. The constructor looks up ten views by id and
 * stores each in a field of the fragment. On seven clickable views it installs debounced
 * listeners: six forward to the fragment's onClick and exit_btn's goes to clickExit. It keeps each
 * clickable view so that unbind can remove its listener. The fragment must call unbind exactly
 * once, when its views are torn down.
 */
package com.main.partner.settings.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSettingProgressView;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and is set to null there to mark the bindings as cleared.
   */
  private SettingsFragment target;

  /**
   * The seven view fields are kept only so that unbind can detach their listeners.
   */
  private View downloadPathView;

  private View videoPlayModeView;

  private View ispTitleView;

  private View clearCacheView;

  private View languageView;

  private View videoFileDownloadView;

  private View exitView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // view is reused for every clickable lookup. findRequiredView and castView run as separate
    // steps so the same View object can both fill the fragment field and receive a listener.
    View view;
    // The quoted description appears only in the IllegalStateException that ButterKnife throws
    // when the id is missing from the layout or has the wrong type. A missing view therefore fails
    // here, at bind time, not later as a null.
    target.net_3g_load_data = Utils.findRequiredViewAsType(source, R.id.net_3g_load_data, "field 'net_3g_load_data'", CustomSwitchSettingView.class);
    target.show_transfer_float = Utils.findRequiredViewAsType(source, R.id.show_transfer_float, "field 'show_transfer_float'", CustomSwitchSettingView.class);
    view = Utils.findRequiredView(source, R.id.setting_default_download_path, "field 'setting_default_download_path' and method 'onClick'");
    target.setting_default_download_path = Utils.castView(view, R.id.setting_default_download_path, "field 'setting_default_download_path'", CustomSettingView.class);
    downloadPathView = view;
    // Each listener holds both this binding and the target fragment. Until unbind clears it, the
    // view keeps the fragment reachable.
    view.setOnClickListener(new SettingsDownloadPathClick(this, target));
    view = Utils.findRequiredView(source, R.id.video_play_mode, "field 'video_play_mode' and method 'onClick'");
    target.video_play_mode = Utils.castView(view, R.id.video_play_mode, "field 'video_play_mode'", CustomSettingView.class);
    videoPlayModeView = view;
    view.setOnClickListener(new SettingsVideoPlayModeClick(this, target));
    view = Utils.findRequiredView(source, R.id.setting_wl_isp_title, "field 'setting_wl_isp_title' and method 'onClick'");
    target.setting_wl_isp_title = Utils.castView(view, R.id.setting_wl_isp_title, "field 'setting_wl_isp_title'", CustomSettingView.class);
    ispTitleView = view;
    view.setOnClickListener(new SettingsIspTitleClick(this, target));
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clear_cache' and method 'onClick'");
    target.clear_cache = Utils.castView(view, R.id.clear_cache, "field 'clear_cache'", CustomSettingProgressView.class);
    clearCacheView = view;
    view.setOnClickListener(new SettingsClearCacheClick(this, target));
    // cspAbout115 and show_file_full_name are plain lookups with no click handler. For this reason
    // they have no matching view field and no listener to detach in unbind.
    target.cspAbout115 = Utils.findRequiredViewAsType(source, R.id.csp_about_115, "field 'cspAbout115'", CustomSettingProgressView.class);
    target.show_file_full_name = Utils.findRequiredViewAsType(source, R.id.show_file_full_name, "field 'show_file_full_name'", CustomSwitchSettingView.class);
    view = Utils.findRequiredView(source, R.id.setting_language, "field 'settingLanguage' and method 'onClick'");
    target.settingLanguage = Utils.castView(view, R.id.setting_language, "field 'settingLanguage'", CustomSettingView.class);
    languageView = view;
    view.setOnClickListener(new SettingsLanguageClick(this, target));
    view = Utils.findRequiredView(source, R.id.csv_video_file_download, "field 'csv_video_file_download' and method 'onClick'");
    target.csv_video_file_download = Utils.castView(view, R.id.csv_video_file_download, "field 'csv_video_file_download'", CustomSettingView.class);
    videoFileDownloadView = view;
    view.setOnClickListener(new SettingsVideoFileDownloadClick(this, target));
    // exit_btn is bound only for its click handler. The fragment has no field for it, so no
    // castView call is made.
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'clickExit'");
    exitView = view;
    view.setOnClickListener(new SettingsExitClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind call throws instead of acting twice. The null check relies on the
    // constructor having set target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets later code in the fragment detect unbound views by a
    // null check.
    target.net_3g_load_data = null;
    target.show_transfer_float = null;
    target.setting_default_download_path = null;
    target.video_play_mode = null;
    target.setting_wl_isp_title = null;
    target.clear_cache = null;
    target.cspAbout115 = null;
    target.show_file_full_name = null;
    target.settingLanguage = null;
    target.csv_video_file_download = null;

    // These views cannot be null here: the constructor either set all seven or threw before the
    // object existed.
    downloadPathView.setOnClickListener(null);
    downloadPathView = null;
    videoPlayModeView.setOnClickListener(null);
    videoPlayModeView = null;
    ispTitleView.setOnClickListener(null);
    ispTitleView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    videoFileDownloadView.setOnClickListener(null);
    videoFileDownloadView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
