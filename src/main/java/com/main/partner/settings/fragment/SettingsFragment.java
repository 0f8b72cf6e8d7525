/*
 * Drives a settings screen: switch rows write straight to the app's SettingUtil, single-choice
 * dialogs route the picked index through savePreference, and other rows open their own activities.
 * Cache size is measured and the cache is cleared on one HandlerThread created in
 * onActivityCreated. Results come back as Message codes on uiHandler, and handleMessage applies
 * them: 2 sets the size subtitle, 3 restarts the measure after a clear, and 5 closes the cleaning
 * animation. A clear therefore runs the clear job, then code 3 after 200 ms, a new measure, then
 * code 2 after another 200 ms, while code 5 fires 2500 ms after the animation opened. onPause
 * writes the switch states and upload quality back, and onDestroy drops pending codes, quits the
 * background looper and unregisters from the event bus it joined in onCreate.
 */
package com.main.partner.settings.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.LanguagePreferences;
import com.main.common.utils.MediaScanner;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingProgressView;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.common.view.setting.SwitchCheckedListener;
import com.main.partner.settings.activity.AboutActivity;
import com.oblefen.androidclient.settings.activity.CleanCacheActivity;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.oblefen.androidclient.settings.activity.SwitchLanguageActivity;
import com.main.partner.settings.activity.VideoFileDownloadActivity;
import com.main.partner.settings.helper.AccountSecurityManager;
import com.main.partner.settings.mvp.SettingsCallback;
import com.main.partner.settings.event.CountEvent;
import com.main.partner.settings.event.SwitchEvent;
import com.main.world.circle.format.JobParamsStorage;
import com.melverel.audiolibrary.util.StorageUtil;
import com.melverel.config.glide.GlideApp;
import com.melverel.config.glide.YYWGlideModule;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.SearchHistoryDao;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * backgroundHandler exists only from onActivityCreated on, and both startClearCacheThread and
 * startCalcSizeThread dereference it.
 */
public class SettingsFragment extends BaseFragment  {

    @BindView(R.id.setting_wl_isp_title)
    CustomSettingView setting_wl_isp_title;
    @BindView(R.id.clear_cache)
    CustomSettingProgressView clear_cache;
    @BindView(R.id.video_play_mode)
    CustomSettingView video_play_mode;
    @BindView(R.id.net_3g_load_data)
    CustomSwitchSettingView net_3g_load_data;
    @BindView(R.id.show_file_full_name)
    CustomSwitchSettingView show_file_full_name;
    @BindView(R.id.csv_video_file_download)
    CustomSettingView csv_video_file_download;
    @BindView(R.id.show_transfer_float)
    CustomSwitchSettingView show_transfer_float;
    @BindView(R.id.setting_default_download_path)
    CustomSettingView setting_default_download_path;
    @BindView(R.id.setting_language)
    CustomSettingView settingLanguage;
    @BindView(R.id.csp_about_115)
    CustomSettingProgressView cspAbout115;

    /**
     * Kept so handleMessage and onDestroy can close the latest cleaning animation; a newer one
     * replaces the reference.
     */
    private Dialog cleanCacheDialog;
    /**
     * Assigned only in showClearCacheDialog and reused by code 5's success toast, so the toast
     * reports the size shown before clearing, not the later measure.
     */
    private String cacheSizeText;
    /**
     * Total bytes from the last measure, written by the background job and read by
     * showClearCacheDialog; it stays 0 until the first measure finishes.
     */
    long cacheSize = 0;
    // 缓存大小是否过期
    boolean cacheSizeStale = true;
    /** 计算缓存大小线程 */
    private Thread calcSizeThread;
    /**
     * Last posted clear job, kept so a copy still waiting in the queue can be removed before
     * another is posted.
     */
    private Thread clearCacheThread;
    /**
     * Computed once when the class loads, from the external storage root.
     */
    private static final String rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "115yun";
    /**
     * The four directories below are both measured and deleted, so the lists in
     * startCalcSizeThread and startClearCacheThread have to change together.
     */
    File cacheDir = new File(rootDir + "/cache");
    File thumbCacheDir = new File(rootDir + "/thumbCache");
    File previewPicDir = new File(rootDir + "/previewPic");
    File errorLogDir = new File(rootDir + "/115shequ/errorLog");
    /**
     * Bound to the HandlerThread looper, so posted jobs run one after another, off the main
     * thread.
     */
    private Handler backgroundHandler;
    /**
     * Receives the numeric codes that handleMessage switches on.
     */
    Handler uiHandler = new SettingsHandler(this);
    /**
     * Filled by getSharedPrefs on first use.
     */
    private SharedPreferences prefs;
    /**
     * Only receiver of the ISP choice; while it is null, a pick is dropped.
     */
    PreferenceChangeListener preferenceListener = null;
    SettingsCallback settingListener = null;

    /** Hands the background jobs' results to the fragment on the main thread, without holding it. */
    private static class SettingsHandler extends BaseHandler<SettingsFragment> {

        SettingsHandler(SettingsFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessageProcess(Message msg, SettingsFragment fragment) {
            fragment.handleMessage(msg);
        }
    }

    /** Told of the ISP choice, which this screen does not store itself. */
    public interface PreferenceChangeListener {
        /**
         * position is the index chosen in the play_down_wl_isp dialog.
         */
        boolean onPreferenceChange(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so CountEvent updates reach the screen
        // for its whole life, including while stopped.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the subtitle shows a language picked on SwitchLanguageActivity
        // after returning; the stored value is used as an index into language_list and must be
        // within its bounds.
        String[] languageList = getResources().getStringArray(R.array.language_list);
        settingLanguage.setSubTitle(languageList[LanguagePreferences.getInstance().getLanguage()]);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @OnClick({R.id.logout_btn})
    public void clickExit() {
        AccountSecurityManager.getInstance().showSecurityOptions(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps use views bound by then; initBackgroundHandler also starts the first cache
        // measure, so the size subtitle is filled on open.
        initSettings();
        initBackgroundHandler();
    }

    private SharedPreferences getSharedPrefs() {

        if (prefs == null) {
            // Opened by a fixed name in private mode, so it reads the same file whichever activity
            // hosts the fragment.
            prefs = DiskApplication.getInstance().getPreferences("com.oblefen.androidclient_preferences", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private String getPicUploadQuantity() {
        return getSharedPrefs().getString("key_pic_upload_quantity", String.valueOf(50));
    }

    private String getVideoPlayMode() {
        // A missing key yields "0", which updateVideoPlayModeTitle shows as soft decode.
        return getSharedPrefs().getString("key_video_play_mode", "0");
    }


    private void initSettings() {
        applyPicUploadQuantity(getPicUploadQuantity());
        updateVideoPlayModeTitle(getVideoPlayMode());

        // No ISP value is loaded here; tag 0 is set so the Integer cast in onClick succeeds and
        // the dialog preselects the first option until updateWlIspTitle sets the real index.
        setting_wl_isp_title.setSubTitle("");
        setting_wl_isp_title.setTag(0);

        net_3g_load_data.setCheck(DiskApplication.getInstance().getSettingUtil().isNet3gLoadEnabled());
        show_file_full_name.setCheck(DiskApplication.getInstance().getSettingUtil().isDiskUseLongName());
        show_transfer_float.setCheck(DiskApplication.getInstance().getSettingUtil().isShowTransferFloat());

        net_3g_load_data.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(final boolean check) {
                // Turning off needs confirmation: OK stores false, while Cancel or back reloads
                // the stored value into the switch, undoing the flip already shown on screen.
                // Turning on is stored at once.
                if (!check) {
                    new AlertDialog.Builder(getActivity()).setMessage(R.string.setting_close_net3g_transfer_tip)
                            .setPositiveButton(R.string.ok, (dialog, which) -> DiskApplication.getInstance().getSettingUtil().setNet3gLoadEnabled(check))
                            .setNegativeButton(R.string.cancel, (dialog1, which) -> refreshNet3gCheck())
                            .setOnCancelListener(dialog -> refreshNet3gCheck())
                            .create().show();
                } else {
                    DiskApplication.getInstance().getSettingUtil().setNet3gLoadEnabled(check);
                }
            }
        });

        show_transfer_float.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean check) {
                DiskApplication.getInstance().getSettingUtil().setShowTransferFloat(check);
                // The value is stored before the event is posted.
                SwitchEvent.post(check);
            }
        });

        show_file_full_name.setOnCheckedChangeListener(new SwitchCheckedListener() {
            @Override
            public void onCheckedChange(boolean check) {
                DiskApplication.getInstance().getSettingUtil().setDiskUseLongName(check);
            }
        });

        // throttleFirst keeps only the first tap in each 1000 ms window, so a double tap opens one
        // about page.
        RxView.clicks(cspAbout115).throttleFirst(1000,TimeUnit.MILLISECONDS).subscribe(aVoid -> openAboutPage(aVoid));

        // Shows the stored download definition; later changes arrive through CountEvent.
        updateVideoDefinitionTitle(SettingUtil.getInstance2().getVideoFileDownloadDefinition());
    }

    private void openAboutPage(Void aVoid) {
        startActivity(new Intent(getContext(), AboutActivity.class));
    }


    /**
     * Maps a definition code to its label; codes outside 0 to 5 and 100 leave an empty subtitle.
     * For example, 4 shows the 1080P string and 7 shows nothing.
     */
    private void updateVideoDefinitionTitle(int videoType) {
        String title = "";
        switch (videoType) {
            case 1:
                title = getString(R.string.video_definition_normal);
                break;
            case 2:
                title = getString(R.string.video_definition_high);
                break;
            case 3:
                title = getString(R.string.video_definition_super);
                break;
            case 0:
                title = getString(R.string.video_definition_original);
                break;
            case 4:
                title = getString(R.string.video_definition_1080P);
                break;
            case 5:
                title = getString(R.string.video_definition_4K);
                break;
            case 100:
                title = getString(R.string.video_definition_origin);
                break;
            default:
        }
        csv_video_file_download.setSubTitle(title);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CountEvent event) {
        // The event's count field carries the definition code, which goes through the same
        // mapping.
        updateVideoDefinitionTitle(event.count);
    }

    /**
     * Re-reads the stored flag instead of negating the switch, so any number of cancels lands on
     * the stored state.
     */
    final void refreshNet3gCheck() {
        boolean isNet3gEnable = DiskApplication.getInstance().getSettingUtil().isNet3gLoadEnabled();
        net_3g_load_data.setCheck(isNet3gEnable);
    }

    private void initBackgroundHandler() {
        // One thread serves both jobs, so a clear and a measure never overlap; it lives until
        // onDestroy quits its looper.
        HandlerThread bgThread = new HandlerThread("SettingsFragment");
        bgThread.start();
        backgroundHandler = new Handler(bgThread.getLooper());
        // First measure on open; its result arrives as code 2.
        startCalcSizeThread();
    }

    private void applyPicUploadQuantity(String quantity) {
        int quality = parsePicQuantity(quantity);
    }

    /**
     * Any parse failure, including null input, falls back to 50; "60" gives 60.
     */
    private int parsePicQuantity(String quantity) {
        try {
            return Integer.parseInt(quantity);
        } catch (Exception e) {
            return 50;
        }
    }

    public void onSettingValueChanged(String key, int value) {
    }

    /**
     * Only 0 means soft decode; any other number, such as 1, shows hard decode, and text that
     * fails to parse counts as 0.
     */
    private void updateVideoPlayModeTitle(String mode) {
        String title;
        int result = parseVideoPlayMode(mode);
        if (result == 0) {
            title = getString(R.string.soft_decode);
        } else {
            title = getString(R.string.hard_decode);
        }
        video_play_mode.setSubTitle(title);
    }

    private int parseVideoPlayMode(String mode) {
        try {
            return Integer.parseInt(mode);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * value must be decimal text, because Integer.valueOf throws NumberFormatException otherwise;
     * an index past the array end is ignored, leaving tag and subtitle as they were. With "2" and
     * an array of at least three entries, tag 2 and the third label are shown.
     */
    public void updateWlIspTitle(String value) {
        // Skipped while detached, since the labels come from the activity's resources.
        if (getActivity() != null) {
            String[] item = getActivity().getResources().getStringArray(R.array.play_down_wl_isp);
            int index = Integer.valueOf(value);
            if (index < item.length) {
                setting_wl_isp_title.setTag(index);
                setting_wl_isp_title.setSubTitle(item[index]);
            }
        }
    }

    @OnClick({R.id.setting_wl_isp_title, R.id.clear_cache, R.id.video_play_mode, R.id.setting_language
            , R.id.setting_default_download_path, R.id.csv_video_file_download})
    public void onClick(View view) {
        // The ISP, play mode and download definition rows need the network and stop with an error
        // toast when offline; cache, path and language rows work offline.
        switch (view.getId()) {
            case R.id.setting_wl_isp_title:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                // Preselects the tag set by initSettings or updateWlIspTitle.
                showSingleChoiceDialog(R.string.setting_wl_isp_title, R.array.play_down_wl_isp, (Integer) setting_wl_isp_title.getTag(),
                        "key_play_down_wl_isp");
                break;
            case R.id.clear_cache:
                showClearCacheDialog();
                break;
            case R.id.video_play_mode:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                // Preselects the stored mode, or 0 when it does not parse.
                showSingleChoiceDialog(R.string.video_play_mode, R.array.video_play_mode, parseVideoPlayMode(getVideoPlayMode()),
                        "key_video_play_mode");
                break;
            case R.id.csv_video_file_download:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                VideoFileDownloadActivity.launch(getActivity());
                break;
            case R.id.setting_default_download_path:
                launchActivity(SettingDownLoadPathActivity.class);
                break;
            case R.id.setting_language:
                SwitchLanguageActivity.launch(getActivity());
                break;
            default:
        }
    }

    private void launchActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * selected preselects a row; tapping any row saves at once through onChoiceSelected and closes
     * the dialog, with no confirm button.
     */
    private void showSingleChoiceDialog(int title, int optionArrays, int selected, final String key) {
        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setSingleChoiceItems(getActivity().getResources().getStringArray(optionArrays), selected
                        , (dialog, which) -> onChoiceSelected(key, dialog, which)).create().show();
    }

    private void onChoiceSelected(String key, DialogInterface dialog, int which) {
        savePreference(key, which);
        dialog.dismiss();
    }

    /**
     * Picture quality stores the mapped value, so index 2 is saved as "60"; the ISP index only
     * goes to the listener and is not saved; play mode stores the index itself and refreshes its
     * subtitle. Unknown keys do nothing.
     */
    private void savePreference(String key, int value) {
        switch (key) {
            case "key_pic_upload_quantity":
                int picQuantity = getUploadQuantity(value);
                saveSettingValue("key_pic_upload_quantity", picQuantity);
                applyPicUploadQuantity(String.valueOf(picQuantity));
                break;
            case "key_play_down_wl_isp":
                if (preferenceListener != null) {
                    preferenceListener.onPreferenceChange(value);
                }
                break;
            case "key_video_play_mode":
                saveSettingValue("key_video_play_mode", value);
                updateVideoPlayModeTitle(String.valueOf(value));
                break;
            default:
        }
    }


    /**
     * The quality stored for the chosen option: low, middle, high, original (the "quanlity" scale
     * the disk settings screen reads); an unknown index keeps the 50 default.
     */
    private static int getUploadQuantity(int index) {
        switch (index) {
            case 0:
                return 20;
            case 1:
                return 40;
            case 2:
                return 60;
            case 3:
                return 100;
            default:
                return 50;
        }
    }

    private void saveSettingValue(String key, int value) {
        // Stored as decimal text, so 60 becomes "60".
        SettingUtil.getInstance2().setAppPref(getActivity(), key, String.valueOf(value));
    }

    private void showClearCacheDialog() {
        // Zero, which includes the case where no measure has finished yet, shows a fixed "0.00MB".
        if (cacheSize == 0) {
            cacheSizeText = "0.00MB";
        } else {
            cacheSizeText = FileUtils.formatBytesWithPb(cacheSize);
        }
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.setting_remove_tip, cacheSizeText))
                .setPositiveButton(R.string.ok, (dialog, which) -> showCleanCacheAnimation(dialog, which)).setNegativeButton(R
                .string.cancel, null)
                .show();
    }

    /**
     * The dialog cannot be cancelled by the user; only the delayed code 5 message, or onDestroy,
     * dismisses it.
     * The clear job starts right after the animation is shown.
     */
    private void showCleanCacheAnimation(DialogInterface dialog, int which) {
        cleanCacheDialog = new Dialog(getActivity(), R.style.myDialog);
        cleanCacheDialog.setCancelable(false);
        View cleanAnimView = LayoutInflater.from(getActivity()).inflate(R.layout.clean_cache_show, null);
        ImageView cover = (ImageView) cleanAnimView.findViewById(R.id.clean_cache_anim_cover);
        TextView tipsTextView = (TextView) cleanAnimView.findViewById(R.id.clean_cache_txt_tips);
        cover.setImageResource(R.drawable.clean_cache_anim);
        AnimationDrawable aniDrawable = (AnimationDrawable) cover.getDrawable();
        aniDrawable.start();
        tipsTextView.setText(getString(R.string.clear_list_now));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
        cleanCacheDialog.addContentView(cleanAnimView, params);
        cleanCacheDialog.show();

        // Code 5 closes the animation after a fixed 2500 ms; the message is not tied to the clear
        // job finishing.
        Message msg = new Message();
        msg.what = 5;
        uiHandler.sendMessageDelayed(msg, 2500);
        startClearCacheThread();
    }


    private void startClearCacheThread() {
        // The row shows progress until the following measure posts code 2.
        clear_cache.showProgress();
        // 减少清理缓存线程数量
        backgroundHandler.removeCallbacks(clearCacheThread);
        // Glide clears its memory cache on the main thread, so that step happens here, while the
        // job does the disk clearing that Glide requires off the main thread.
        GlideApp.get(getActivity()).clearMemory();
        // Though a Thread, it is only posted as a Runnable and runs on the HandlerThread; it is
        // never started on its own.
        clearCacheThread = new Thread() {
            @Override
            public void run() {
                SearchHistoryDao.getInstance().clearHistory(getActivity());
                GlideApp.get(getActivity()).clearDiskCache();
                FileUtils.deleteDirectory(cacheDir);
                FileUtils.deleteDirectory(thumbCacheDir);
                FileUtils.deleteDirectory(previewPicDir);
                FileUtils.deleteDirectory(errorLogDir);
                FileUtils.deleteFileOrDir(StorageUtil.getCacheDir(getActivity()));
                JobParamsStorage.clearJobParams(getActivity());
                new MediaScanner(SettingsFragment.this.context).scanFile(cacheDir);
                new MediaScanner(SettingsFragment.this.context).scanFile(thumbCacheDir);
                new MediaScanner(SettingsFragment.this.context).scanFile(previewPicDir);
                new MediaScanner(SettingsFragment.this.context).scanFile(errorLogDir);
                //清除磁盘缓存
                com.bumptech.glide.Glide.get(DiskApplication.getInstance().getApplicationContext()).clearDiskCache();
                YYWGlideModule.clearOldCache();
                // 更新缓存大小
                Message msg = new Message();
                // Code 3 after 200 ms triggers a fresh measure, so the row shows the size left
                // after clearing.
                msg.what = 3;

                uiHandler.sendMessageDelayed(msg, 200);
            }
        };
        backgroundHandler.post(clearCacheThread);
    }

    /**
     * 计算缓存大小
     */
    private void startCalcSizeThread() {
        clear_cache.showProgress();
        // 减少计算缓存大小线程数量
        backgroundHandler.removeCallbacks(calcSizeThread);

        calcSizeThread = new Thread() {
            @Override
            public void run() {
                // Sums the four directories and StorageUtil's cache directory in bytes; Glide's
                // disk cache is cleared by the clear job but not counted here.
                long thumbCacheSize = CommonUtils.getFolderSize(cacheDir) + CommonUtils.getFolderSize(thumbCacheDir) +
                        CommonUtils.getFolderSize(errorLogDir) + CommonUtils.getFolderSize(previewPicDir)
                        + CommonUtils.getFolderSize(StorageUtil.getCacheDir(getActivity()));
                // 更新磁盘缓存大小
                cacheSize = thumbCacheSize;
                cacheSizeStale = false;
                // 更新设置项
                Message msg = new Message();
                msg.what = 2;
                msg.obj = thumbCacheSize;
                // Delivered 200 ms later with the byte total boxed as a Long in obj, which case 2
                // unboxes.
                uiHandler.sendMessageDelayed(msg, 200);
            }
        };
        backgroundHandler.post(calcSizeThread);
    }

    public void handleMessage(Message msg) {
        // Delayed codes can arrive after the fragment has left the screen and are dropped then,
        // which is also why onDestroy removes pending ones.
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 2:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    long cacheSize = (Long) msg.obj;
                    clear_cache.showSubTitle();
                    // Zero or less shows "0.00MB", and larger totals go through
                    // CommonUtils.formatSize.
                    clear_cache.setSubTitle(cacheSize <= 0 ? "0.00MB" : CommonUtils.formatSize(cacheSize));
                }
                break;
            case 3:
                if (getActivity() != null) {
                    startCalcSizeThread();
                }
                break;
            case 5:
                // Null only if code 5 arrives before any animation has been shown.
                if (cleanCacheDialog != null) {
                    ToastUtils.show(getActivity(), getString(R.string.setting_remove_cache_succ, cacheSizeText), Toast.LENGTH_LONG);
                    cleanCacheDialog.dismiss();
                    CleanCacheActivity.launch(getActivity());
                }
                break;
            case 6:
                startActivity(new Intent(getActivity(), CleanCacheActivity.class));
                cacheSizeStale = true;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause writes the current switch states even if the user never touched
        // them.
        saveSettings();
    }

    private void saveSettings() {
        // Converts the stored quality text to an int under the "quanlity" key, so "40" becomes 40
        // and unreadable text becomes 50; commit writes synchronously before pause returns.
        DiskApplication.getInstance().getSettingUtil().getSettingPrefs().edit().putInt("quanlity", parsePicQuantity(getPicUploadQuantity())).commit();
        boolean showFullName = show_file_full_name.isChecked();
        DiskApplication.getInstance().getSettingUtil().setDiskUseLongName(showFullName);
        boolean net3gEnable = net_3g_load_data.isChecked();
        DiskApplication.getInstance().getSettingUtil().setNet3gLoadEnabled(net3gEnable);
    }

    @Override
    public void onDestroy() {
        // Pending codes are removed before the dialog and looper go, so none of them runs against
        // a torn-down screen.
        uiHandler.removeMessages(2);
        uiHandler.removeMessages(3);
        uiHandler.removeMessages(5);
        if (cleanCacheDialog != null && cleanCacheDialog.isShowing())
            cleanCacheDialog.dismiss();
        AccountSecurityManager.getInstance().release();
        // Quitting the looper discards queued jobs and ends the thread once any running job
        // returns.
        if (backgroundHandler != null)
            backgroundHandler.getLooper().quit();
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Set by the host; savePreference reads the field on each pick, so the listener may be swapped
     * or cleared at any time.
     */
    public void setPreferenceListener(PreferenceChangeListener preferenceListener) {
        this.preferenceListener = preferenceListener;
    }

    public void setSettingListener(SettingsCallback settingListener) {
        this.settingListener = settingListener;
    }

}
