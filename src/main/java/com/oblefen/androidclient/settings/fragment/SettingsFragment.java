/*
 * Runs the settings screen: it shows stored options on bound views, writes user changes back, and
 * measures and clears four cache folders under external storage. onActivityCreated fills the views
 * from stored settings and starts a HandlerThread. Cache sizing and clearing run as Runnables on
 * that thread and report back through uiHandler by message code. Clearing ends with code 3, which
 * starts a new size calculation, and that one ends with code 2, which updates the subtitle.
 * onDestroy removes pending UI messages and quits the worker looper, and onPause writes the switch
 * states back to SettingUtil.
 */
package com.oblefen.androidclient.settings.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.i_2;
import com.d.a.b.d_2;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.YYWGlideModule;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.circle.util.CircleCacheUtil;
import com.oblefen.androidclient.cache.FileCacheHelper;
import com.oblefen.androidclient.settings.activity.CleanCacheActivity;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.oblefen.androidclient.settings.activity.SwitchLanguageActivity;
import com.oblefen.androidclient.settings.activity.VideoFileDownloadActivity;
import com.oblefen.androidclient.settings.event.TransferFloatEvent;
import com.oblefen.androidclient.settings.event.VideoDefinitionEvent;
import com.oblefen.androidclient.settings.util.FileSizeFormatter;
import com.main.disk.file.uidisk.view.DiskCoverChangeActivity;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ImageFileSaver;
import com.oblefen.androidclient.utils.LanguageManager;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingProgressView;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.melverel.utils.FileCleaner;

import java.io.File;

public class SettingsFragment extends BaseFragment {

    /**
     * Built once, when the class is loaded, from the external storage root; each cache directory
     * below is a subfolder of this path.
     */
    private static final String yunDirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "115yun";
    /**
     * Filled lazily by getPrefs(), so reading it before the fragment has an activity fails.
     */
    private SharedPreferences prefs;

    @BindView(R.id.net_3g_load_data)
    CustomSwitchSettingView net_3g_load_data;

    @BindView(R.id.show_transfer_float)
    CustomSwitchSettingView show_transfer_float;

    /**
     * Stays null until the user confirms clearing; message 5 and onDestroy both check for null
     * before using it.
     */
    private Dialog cleanCacheDialog;
    /**
     * Set each time the clear dialog opens and reused in the success toast, so the toast reports
     * the size measured before clearing.
     */
    private String cacheSizeText;

    @BindView(R.id.setting_default_download_path)
    CustomSettingView setting_default_download_path;

    @BindView(R.id.video_play_mode)
    CustomSettingView video_play_mode;

    @BindView(R.id.setting_wl_isp_title)
    CustomSettingView setting_wl_isp_title;

    @BindView(R.id.clear_cache)
    CustomSettingProgressView clear_cache;

    @BindView(R.id.show_file_full_name)
    CustomSwitchSettingView show_file_full_name;

    @BindView(R.id.setting_language)
    CustomSettingView settingLanguage;

    @BindView(R.id.csv_video_file_download)
    CustomSettingView csv_video_file_download;

    /**
     * Null until onActivityCreated runs initWorkerThread; the cache tasks and onDestroy use it.
     */
    private Handler workHandler;

    /**
     * Written by the size task on the worker thread and read on the main thread when the clear
     * dialog opens; it keeps the last finished result.
     */
    private long cacheSize = 0;
    private boolean cacheSizeStale = true;

    /**
     * These four directories are the ones whose sizes are summed in startCalcCacheThread and
     * deleted in startClearCacheThread.
     */
    File cacheDir = new File(yunDirPath + "/cache");
    File thumbCacheDir = new File(yunDirPath + "/thumbCache");//缩略图目录
    File previewPicDir = new File(yunDirPath + "/previewPic");//预览图目录
    File errorLogDir = new File(yunDirPath + "/115shequ/errorLog");
    /**
     * These are never started as threads; each one is posted as a Runnable, so its run() executes
     * on the worker looper, one task at a time.
     */
    private Thread calcThread, clearThread;

    /**
     * Receives the ISP choice index from applyChoice; if none is set, that choice has no effect
     * here.
     */
    PreferenceChangeListener preferenceChangeListener = null;
    SettingChangeListener settingChangeListener = null;


    /**
     * Receives the worker tasks' result codes 2, 3 and 5 on the main thread and passes them to
     * handleUiMessage.
     */
    private Handler uiHandler = new SettingsHandler(this);

    /**
     * The nested class is static, so it holds no hidden reference to the fragment; the fragment is
     * given to BaseHandler and comes back as outerInstance.
     */
    private static class SettingsHandler extends BaseHandler {


        @Override
        public void handleMessageProcess(Message msg, Object outerInstance) {
            dispatchMessage(msg, (SettingsFragment) outerInstance);
        }

        public SettingsHandler(SettingsFragment outerInstance) {
            super(outerInstance);
        }

        /**
         * Overloads Handler.dispatchMessage(Message) with an extra argument instead of overriding
         * it, and forwards to the fragment.
         */
        public void dispatchMessage(Message msg, SettingsFragment settingsFragment) {
            settingsFragment.handleUiMessage(msg);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be registered for onEventMainThread to get VideoDefinitionEvent; it is unregistered
        // in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the subtitle shows the new language after returning from
        // SwitchLanguageActivity; the manager's index must lie within R.array.languagelist.
        String[] languageArray = getResources().getStringArray(R.array.languagelist);
        settingLanguage.setSubTitle(languageArray[LanguageManager.getInstance().getLanguageIndex()]);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps need the bound views, and initWorkerThread also starts the first cache size
        // calculation.
        initSettings();
        initWorkerThread();
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE; the instance is cached after the first call.
            prefs = getActivity().getSharedPreferences(
                    "com.oblefen.androidclient_preferences", 0);
        }
        return prefs;

    }

    /**
     * If the key is missing, the default "50" is returned as text and parsed later.
     */
    private String getPicUploadQuantity() {
        return getPrefs().getString("key_pic_upload_quantity",
                String.valueOf(50));
    }

    private String getVideoPlayMode() {
        // A missing key gives "0", which updateVideoPlayModeTitle shows as soft decoding.
        return getPrefs().getString("key_video_play_mode", "0");
    }


    /**
     * ui初始化把配置文件中的返现显示到ui上
     */
    private void initSettings() {
        setPicUploadQuantity(getPicUploadQuantity());
        updateVideoPlayModeTitle(getVideoPlayMode());
        // Starts blank with index 0 as its tag; updateWlIspTitle replaces both, and onClick reads
        // the tag as an Integer.
        setting_wl_isp_title.setSubTitle("");
        setting_wl_isp_title.setTag(0);

        // The stored states are applied to the three switches before any change listener is
        // attached.
        net_3g_load_data.setCheck(DiskApplication.getInstance().getSettingUtil().isAllow3g());
        show_file_full_name.setCheck(DiskApplication.getInstance().getSettingUtil().isDiskUseLongName());
        show_transfer_float.setCheck(DiskApplication.getInstance().getSettingUtil().isShowTransferFloat());
        net_3g_load_data.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Switching off needs confirmation: OK stores false; Cancel or back rereads the
                // stored value, which puts the switch back on. Switching on is stored at once.
                if (!isChecked) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.setting_close_net3g_transfer_tip)
                            .setPositiveButton(R.string.ok, (dialog, which) -> DiskApplication.getInstance().getSettingUtil().setAllow3g(isChecked))
                            .setNegativeButton(R.string.cancel, (dialog, which) -> refreshNet3gSwitch())
                            .setOnCancelListener(dialog -> refreshNet3gSwitch()).create().show();
                } else {
                    DiskApplication.getInstance().getSettingUtil().setAllow3g(isChecked);
                }
            }
        });

        show_transfer_float.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Stores the flag, then posts TransferFloatEvent so subscribers learn the new
                // state.
                DiskApplication.getInstance().getSettingUtil().setShowTransferFloat(isChecked);
                TransferFloatEvent.post(isChecked);
            }
        });

        show_file_full_name.setOnCheckedChangeListener(new CustomSwitchSettingView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                DiskApplication.getInstance().getSettingUtil().setDiskUseLongName(isChecked);

            }
        });

        // Later changes arrive through VideoDefinitionEvent in onEventMainThread.
        updateVideoDefinitionTitle(AppSettings.getInstance().getVideoDefinition());
    }

    /**
     * Turns a definition code into its label, for example 4 gives the 1080P string and 100 the
     * origin string; a code not listed, such as 6, leaves the subtitle empty.
     */
    private void updateVideoDefinitionTitle(int videoDefinition) {
        String videoDefinitionTitle = "";
        switch (videoDefinition) {
            case 0:
                videoDefinitionTitle = getString(R.string.video_definition_original);
                break;
            case 1:
                videoDefinitionTitle = getString(R.string.video_definition_normal);
                break;
            case 2:
                videoDefinitionTitle = getString(R.string.video_definition_high);
                break;
            case 3:
                videoDefinitionTitle = getString(R.string.video_definition_super);
                break;
            case 4:
                videoDefinitionTitle = getString(R.string.video_definition_1080P);
                break;
            case 5:
                videoDefinitionTitle = getString(R.string.video_definition_4K);
                break;
            case 100:
                videoDefinitionTitle = getString(R.string.video_definition_origin);
                break;
        }
        csv_video_file_download.setSubTitle(videoDefinitionTitle);
    }

    /**
     * Delivered on the main thread by the event bus while the fragment is registered, so it can
     * set the view directly.
     */
    public void onEventMainThread(VideoDefinitionEvent event) {
        updateVideoDefinitionTitle(event.definition);
    }

    /**
     * Resets the switch to the stored value after a cancelled turn-off, so the view and the
     * setting agree again.
     */
    private void refreshNet3gSwitch() {
        boolean isAllow3g = DiskApplication.getInstance().getSettingUtil().isAllow3g();
        net_3g_load_data.setCheck(isAllow3g);
    }

    /**
     * A single HandlerThread runs the calculation and clearing tasks in posting order, away from
     * the main thread.
     */
    private void initWorkerThread() {
        HandlerThread workerThread = new HandlerThread("SettingsFragment");
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper());
        startCalcCacheThread();
    }

    private void setPicUploadQuantity(String value) {
        int quantity = parsePicUploadQuantity(value);
    }

    /**
     * Invalid or null text makes parseInt throw; the exception is caught and 50 is kept, so "abc"
     * gives 50.
     */
    private int parsePicUploadQuantity(String value) {
        int parsedValue = 50;
        try {
            parsedValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return parsedValue;
    }

    private void updateVideoPlayModeTitle(String value) {
        int mode = parseVideoPlayMode(value);
        // Only mode 0 shows soft decoding; any other value, such as 1 or 2, shows hard decoding.
        String title = mode == 0 ? getString(R.string.soft_decode) : getString(R.string.hard_decode);
        video_play_mode.setSubTitle(title);
    }

    private int parseVideoPlayMode(String value) {
        int parsedValue = 0;
        try {
            parsedValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return parsedValue;
    }

    /**
     * Does nothing when detached. The text must be a decimal index, and an index at or past the
     * array length changes nothing, so "5" with four entries is ignored.
     */
    public void updateWlIspTitle(String value) {
        if (getActivity() == null) {
            return;
        }
        String[] wlisp = getActivity().getResources().getStringArray(R.array.play_down_wl_isp);
        int ispIndex = Integer.valueOf(value);
        if (ispIndex < wlisp.length) {
            setting_wl_isp_title.setTag(ispIndex);
            setting_wl_isp_title.setSubTitle(wlisp[ispIndex]);
        }
    }

    @OnClick({R.id.setting_default_download_path,
            R.id.main_page_bg,
            R.id.csv_video_file_download,
            R.id.video_play_mode,
            R.id.setting_language, R.id.clear_cache, R.id.setting_wl_isp_title})
    public void onClick(View v) {
        // Three entries (video definition, play mode, ISP) need a network connection; without one
        // they show a network error toast and open nothing.
        switch (v.getId()) {
            case R.id.setting_language:
                SwitchLanguageActivity.launch(getActivity());
                break;
            case R.id.main_page_bg:
                openActivity(DiskCoverChangeActivity.class);
                break;
            case R.id.csv_video_file_download:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    break;
                }
                VideoFileDownloadActivity.launch(getActivity());
                break;
            case R.id.setting_default_download_path:
                openActivity(SettingDownLoadPathActivity.class);
                break;
            case R.id.video_play_mode:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    break;
                }
                showSingleChoiceDialog(
                        R.string.video_play_mode, R.array.video_play_mode,
                        parseVideoPlayMode(getVideoPlayMode()),
                        "key_video_play_mode");
                break;
            case R.id.setting_wl_isp_title:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    break;
                }
                // The tag is unboxed as an Integer here, so whatever sets it must store an
                // Integer.
                showSingleChoiceDialog(
                        R.string.setting_wl_isp_title, R.array.play_down_wl_isp,
                        (Integer) setting_wl_isp_title.getTag(),
                        "key_play_down_wl_isp");
                break;
            case R.id.clear_cache:
                showClearCacheDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Opens the activity with a plain explicit Intent and no extras.
     */
    private void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * show Single choice dialog
     */
    private void showSingleChoiceDialog(int titleText, int arrayText,
                                        int currentValue, final String settingKey) {
        // currentValue preselects that row; tapping a row applies it at once and closes the
        // dialog, with no OK button.
        new AlertDialog.Builder(getActivity())
                .setTitle(titleText)
                .setSingleChoiceItems(
                        getActivity().getResources().getStringArray(arrayText), currentValue,
                        (dialog, which) -> {
                            applyChoice(settingKey, which);
                            dialog.dismiss();
                        }).create().show();
    }

    /**
     * update view with user selection
     */
    private void applyChoice(String settingKey, int choice) {
        // Only the play mode is both saved and shown here; the ISP choice is only passed to the
        // listener and saved nowhere in this method.
        switch (settingKey) {
            case "key_pic_upload_quantity"://上传图片数量
                int quantity = ImageFileSaver.getQuantity(choice);
                saveChoiceToPrefs(
                        "key_pic_upload_quantity", quantity);
                setPicUploadQuantity(String.valueOf(quantity));
                break;
            case "key_video_play_mode"://视频播放模式
                saveChoiceToPrefs("key_video_play_mode", choice);
                updateVideoPlayModeTitle(String.valueOf(choice));
                break;
            case "key_play_down_wl_isp":
                // The listener's boolean result is not used.
                if (preferenceChangeListener != null) {
                    preferenceChangeListener.onPreferenceChange(choice);
                }
                break;
        }
    }


    /**
     * save the choice value to the app settings
     */
    private void saveChoiceToPrefs(String match, int choice) {
        // Stores the number as a string through AppSettings, matching the string reads in
        // getVideoPlayMode and getPicUploadQuantity.
        AppSettings.getInstance().save(getActivity(), match, String.valueOf(choice));
    }

    /**
     * 清理缓存Dialog
     */

    private void showClearCacheDialog() {
        // A size of 0 gets the fixed text "0.00MB"; any other size goes through FileSizeFormatter.
        if (cacheSize == 0) {
            cacheSizeText = "0.00MB";
        } else {
            cacheSizeText = FileSizeFormatter.format(cacheSize);
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(
                        getString(R.string.setting_remove_tip, cacheSizeText))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    cleanCacheDialog = new Dialog(getActivity(), R.style.myDialog);
                    // Cannot be cancelled, so the progress dialog stays until message 5 or
                    // onDestroy dismisses it.
                    cleanCacheDialog.setCancelable(false);
                    View cleanCacheShowView = LayoutInflater.from(getActivity()).inflate(R.layout.clean_cache_show, null);
                    ImageView cleanCacheAnimCover = (ImageView) cleanCacheShowView.findViewById(R.id.clean_cache_anim_cover);
                    TextView cleanCacheTxtTips = (TextView) cleanCacheShowView.findViewById(R.id.clean_cache_txt_tips);

                    // Starts the frame animation that loops in the progress dialog while the
                    // clearing runs.
                    cleanCacheAnimCover.setImageResource(R.drawable.clean_cache_anim);
                    ((AnimationDrawable) cleanCacheAnimCover.getDrawable()).start();
                    cleanCacheTxtTips.setText(getString(R.string.clear_list_now));

                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    cleanCacheDialog.addContentView(cleanCacheShowView, layoutParams);
                    cleanCacheDialog.show();
                    // Code 5 closes the progress dialog after 2.5 seconds, whether or not the
                    // clearing task has finished by then.
                    Message message = new Message();
                    message.what = 5;
                    uiHandler.sendMessageDelayed(message, 2500);
                    // Clearing starts right after the dialog is shown and runs at the same time as
                    // the 2.5 second timer.
                    startClearCacheThread();
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void startClearCacheThread() {
        // The progress stays visible until a size result with code 2 hides it.
        clear_cache.showProgress();
        // Drops a clearing task still waiting in the queue, so repeated confirmations do not queue
        // a second pass.
        workHandler.removeCallbacks(clearThread);
        clearThread = new Thread() {
            @Override
            public void run() {
                FileCacheHelper.getInstance().clearCache(getActivity());
                d_2.a().f();
                d_2.a().d();
                NetworkUtils3.deleteDir(cacheDir);
                NetworkUtils3.deleteDir(thumbCacheDir);
                NetworkUtils3.deleteDir(previewPicDir);
                NetworkUtils3.deleteDir(errorLogDir);
                CircleCacheUtil.clearCache(getActivity());
                (new FileCleaner(context)).clean(cacheDir);
                (new FileCleaner(context)).clean(thumbCacheDir);
                (new FileCleaner(context)).clean(previewPicDir);
                (new FileCleaner(context)).clean(errorLogDir);
                //Glide 清除缓存
                i_2.a(DiskApplication.getInstance().getApplicationContext()).j();
                YYWGlideModule.clearCache();

                // Code 3 makes the main thread start a new size calculation, which refreshes the
                // subtitle after the deletion.
                Message msg = new Message();
                msg.what = 3;
                uiHandler.sendMessageDelayed(msg, 200);
            }
        };
        // Queued behind any size calculation already waiting, since the worker runs tasks one at a
        // time.
        workHandler.post(clearThread);
    }

    private void startCalcCacheThread() {
        // Shown until handleUiMessage gets code 2 and hides it.
        clear_cache.showProgress();
        workHandler.removeCallbacks(calcThread);
        calcThread = new Thread() {
            @Override
            public void run() {
                // Sums the four folders, for example 3 MB cache plus 1 MB thumbnails plus 0 logs
                // plus 2 MB previews gives 6 MB.
                long size = NetworkUtils3.getDirSize(cacheDir) + NetworkUtils3.getDirSize(thumbCacheDir) +
                        NetworkUtils3.getDirSize(errorLogDir) + NetworkUtils3.getDirSize(previewPicDir);
                // Stored on the worker thread for showClearCacheDialog to read later on the main
                // thread.
                cacheSize = size;
                cacheSizeStale = false;
                Message msg = new Message();
                msg.what = 2;
                msg.obj = size;
                // The size also travels in msg.obj, so the subtitle uses exactly this result.
                uiHandler.sendMessageDelayed(msg, 200);
            }
        };

        workHandler.post(calcThread);
    }

    /**
     * Message codes: 2 shows a computed size, 3 starts a new calculation, 5 ends the clear dialog,
     * 6 opens CleanCacheActivity.
     */
    public void handleUiMessage(Message message) {
        switch (message.what) {
            case 2:
                // Results that arrive after the activity is gone or finishing are dropped, so
                // views of a dead screen are not touched.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                long size = (long) message.obj;
                clear_cache.hideProgress();
                // A size of 0 or less shows "0.00MB"; otherwise NetworkUtils3 formats the byte
                // count.
                clear_cache.setSubTitle((size <= 0 ? "0.00MB" : NetworkUtils3.formatSize(size)));
                break;
            case 3:
                // If the fragment is detached, no new calculation is started.
                if (getActivity() == null)
                    return;
                startCalcCacheThread();
                break;
            case 5:
                // Code 5 is only sent from the clear confirmation, which creates the dialog first;
                // the toast repeats the size text measured before clearing.
                if (cleanCacheDialog != null) {
                    ToastUtils.showResource(getActivity(), R.string.setting_remove_cache_succ, cacheSizeText);
                    cleanCacheDialog.dismiss();
                    CleanCacheActivity.launch(getActivity());
                }
                break;
            case 6:
                // Also marks the cached size as stale, so it counts as out of date after the
                // cleaning screen opens.
                startActivity(new Intent(getActivity(), CleanCacheActivity.class));
                cacheSizeStale = true;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps SettingUtil in step with the switches even if the fragment
        // is not resumed again.
        saveSettings();
    }

    /**
     * save settings values to SharedPreferences
     */
    private void saveSettings() {
        // Copies the parsed upload quantity into the setting prefs under the key "quanlity", as
        // the literal is spelled; a bad stored value falls back to 50.
        DiskApplication.getInstance().getSettingUtil().getSettingPrefs().edit().
                putInt("quanlity", parsePicUploadQuantity(getPicUploadQuantity())).commit();

        // Writes the current switch states again; the listeners already store each change, so this
        // re-saves the same values.
        boolean isShowFilename = show_file_full_name.isChecked();
        DiskApplication.getInstance().getSettingUtil().setDiskUseLongName(isShowFilename);

        boolean isAllow3g = net_3g_load_data.isChecked();
        DiskApplication.getInstance().getSettingUtil().setAllow3g(isAllow3g);

    }

    public void onSettingSaved(String config, int value) {

    }

    @Override
    public void onDestroy() {
        // Drops pending calculation results and a queued message 5, and closes the clean dialog.
        uiHandler.removeMessages(2);
        uiHandler.removeMessages(3);
        uiHandler.removeMessages(5);
        if (cleanCacheDialog != null && cleanCacheDialog.isShowing())
            cleanCacheDialog.dismiss();
        // Quitting the looper throws away worker tasks still in the queue; no more posts reach it
        // after this.
        if (workHandler != null)
            workHandler.getLooper().quit();
        super.onDestroy();
        // Matches the register call in onCreate, so events stop arriving once the fragment is
        // destroyed.
        EventBusHelper.unregister(this);
    }

    /**
     * PreferenceChangeListener to track the change/update of settings UI.
     */
    public interface PreferenceChangeListener {
        /**
         * Gets the index of the ISP row the user tapped in the single choice dialog.
         */
        boolean onPreferenceChange(int position);
    }

    /**
     * A later call replaces the earlier listener; passing null turns the ISP forwarding off.
     */
    public void setPreferenceChangeListener(
            PreferenceChangeListener listener) {
        this.preferenceChangeListener = listener;
    }

    public void setSettingChangeListener(
            SettingChangeListener settingChangeListener) {
        this.settingChangeListener = settingChangeListener;
    }


    public interface SettingChangeListener {

    }
}
