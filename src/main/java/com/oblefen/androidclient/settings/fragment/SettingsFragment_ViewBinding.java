/*
 * Connects the fragment's annotated fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each view in source, casts it to the field's
 * type, and gives every clickable view a DebouncingOnClickListener that calls target.onClick. It
 * keeps a reference to each clicked view so that unbind can clear the listeners, then clears the
 * fragment's fields and its own target.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSettingProgressView;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    protected T target;
    /**
     * Views with click listeners are kept here only so unbind can remove their listeners.
     */
    private View viewMainPageBg;
    private View viewSettingDefaultDownloadPath;
    private View viewVideoPlayMode;
    private View viewSettingWlIspTitle;
    private View viewClearCache;
    private View viewSettingLanguage;
    private View viewCsvVideoFileDownload;

    public SettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout or the view is not of the given type; the
        // text names the field in the error.
        target.net_3g_load_data = Utils.findRequiredViewAsType(source, R.id.net_3g_load_data, "field 'net_3g_load_data'", CustomSwitchSettingView.class);
        target.show_transfer_float = Utils.findRequiredViewAsType(source, R.id.show_transfer_float, "field 'show_transfer_float'", CustomSwitchSettingView.class);
        // Each clickable field is found once and then cast separately, so the same view fills both
        // the field and the listener reference.
        view = Utils.findRequiredView(source, R.id.setting_default_download_path, "field 'setting_default_download_path' and method 'onClick'");
        target.setting_default_download_path = Utils.castView(view, R.id.setting_default_download_path, "field 'setting_default_download_path'", CustomSettingView.class);
        this.viewSettingDefaultDownloadPath = view;
        // Butter Knife's debouncing listener ignores further clicks until the next frame, so a
        // fast double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_play_mode, "field 'video_play_mode' and method 'onClick'");
        target.video_play_mode = Utils.castView(view, R.id.video_play_mode, "field 'video_play_mode'", CustomSettingView.class);
        this.viewVideoPlayMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_wl_isp_title, "field 'setting_wl_isp_title' and method 'onClick'");
        target.setting_wl_isp_title = Utils.castView(view, R.id.setting_wl_isp_title, "field 'setting_wl_isp_title'", CustomSettingView.class);
        this.viewSettingWlIspTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clear_cache' and method 'onClick'");
        target.clear_cache = Utils.castView(view, R.id.clear_cache, "field 'clear_cache'", CustomSettingProgressView.class);
        this.viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This switch has no click binding; its changes go through the listener set in
        // initSettings.
        target.show_file_full_name = Utils.findRequiredViewAsType(source, R.id.show_file_full_name, "field 'show_file_full_name'", CustomSwitchSettingView.class);
        view = Utils.findRequiredView(source, R.id.setting_language, "field 'settingLanguage' and method 'onClick'");
        target.settingLanguage = Utils.castView(view, R.id.setting_language, "field 'settingLanguage'", CustomSettingView.class);
        this.viewSettingLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.csv_video_file_download, "field 'csv_video_file_download' and method 'onClick'");
        target.csv_video_file_download = Utils.castView(view, R.id.csv_video_file_download, "field 'csv_video_file_download'", CustomSettingView.class);
        this.viewCsvVideoFileDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view has a click binding but no field in the fragment.
        view = Utils.findRequiredView(source, R.id.main_page_bg, "method 'onClick'");
        this.viewMainPageBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields means fragment code that runs after unbind will find these views
        // null.
        target.net_3g_load_data = null;
        target.show_transfer_float = null;
        target.setting_default_download_path = null;
        target.video_play_mode = null;
        target.setting_wl_isp_title = null;
        target.clear_cache = null;
        target.show_file_full_name = null;
        target.settingLanguage = null;
        target.csv_video_file_download = null;

        // Removing each listener drops the view's reference to the fragment through the anonymous
        // click listener.
        viewSettingDefaultDownloadPath.setOnClickListener(null);
        viewSettingDefaultDownloadPath = null;
        viewVideoPlayMode.setOnClickListener(null);
        viewVideoPlayMode = null;
        viewSettingWlIspTitle.setOnClickListener(null);
        viewSettingWlIspTitle = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewSettingLanguage.setOnClickListener(null);
        viewSettingLanguage = null;
        viewCsvVideoFileDownload.setOnClickListener(null);
        viewCsvVideoFileDownload = null;
        viewMainPageBg.setOnClickListener(null);
        viewMainPageBg = null;

        // Set last, so the null check at the top of unbind only fails after a full unbind.
        this.target = null;
    }
}
