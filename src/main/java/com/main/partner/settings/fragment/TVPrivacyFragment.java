/*
 * Shows five privacy switches and keeps them in step with a ChannelRecord obtained through
 * FileOperationPresenter. On start it shows a loading dialog and asks the presenter to refresh.
 * Any switch change rebuilds a JSON object of all five flags and sends it to the presenter, again
 * behind the loading dialog. Results come back as Messages to handleMessage. There a ChannelRecord
 * is applied to the switches, a successful save is copied into the stored record, and a failed
 * save is reverted to that record. The stored privacySettings is the baseline that both a revert
 * and a successful save rely on.
 */
package com.main.partner.settings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.disk.file.uidisk.model.ChannelRecord;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.model.FileViewConfig;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TVPrivacyFragment extends BaseFragment {

    @BindView(R.id.key_file)
    CustomSwitchSettingView mFilePref;
    @BindView(R.id.key_music)
    CustomSwitchSettingView mMusicPref;
    @BindView(R.id.key_recent)
    CustomSwitchSettingView mRecentPref;
    @BindView(R.id.key_photo)
    CustomSwitchSettingView mPhotoPref;
    @BindView(R.id.key_collect)
    CustomSwitchSettingView mCollectPref;
    /**
     * Created in onActivityCreated with this fragment's handler. Both loadSettings and
     * saveSettings need it.
     */
    private FileOperationPresenter presenter;
    /**
     * Last record shown or saved. A failed save restores the switches from it. It stays null until
     * the first record is applied.
     */
    private ChannelRecord privacySettings;
    private LoadDialogFragment loadDialog;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before bindListeners and loadSettings, because both paths call the presenter
        // and the loading dialog. The handler field is already set, since instance initializers
        // run before any lifecycle callback.
        presenter = new FileOperationPresenter(getActivity(), handler);
        loadDialog = new LoadDialogBuilder(this).build();
        bindListeners();
        loadSettings();
    }

    /**
     * Every switch handler ignores isChecked and rebuilds the JSON from all five switches. So one
     * toggle sends the full state, not only the changed flag.
     */
    private void onFileChecked(boolean isChecked) {
        saveSettings(buildSettingsJson());
    }

    private void bindListeners() {
        mFilePref.setOnCheckedChangeListener(isChecked -> onFileChecked(isChecked));

        mMusicPref.setOnCheckedChangeListener(isChecked ->onMusicChecked(isChecked));

        mRecentPref.setOnCheckedChangeListener(isChecked ->onRecentChecked(isChecked));

        mPhotoPref.setOnCheckedChangeListener(isChecked ->onPhotoChecked(isChecked));

        mCollectPref.setOnCheckedChangeListener(isChecked ->onCollectChecked(isChecked));
    }

    private void onMusicChecked(boolean isChecked) {
        saveSettings(buildSettingsJson());
    }

    private void onRecentChecked(boolean isChecked) {
        saveSettings(buildSettingsJson());
    }

    private void onPhotoChecked(boolean isChecked) {
        saveSettings(buildSettingsJson());
    }

    private void onCollectChecked(boolean isChecked) {
        saveSettings(buildSettingsJson());
    }

    /**
     * Skipped once the activity is gone or finishing, so the dialog is never shown into a dying
     * activity.
     */
    void showLoading10() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadDialog.show(getChildFragmentManager(), null);
        }
    }

    void hideLoading10() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadDialog.dismiss();
        }
    }

    private void loadSettings() {
        showLoading10();
        presenter.refreshList();
    }

    /**
     * Shows the loading dialog first. handleMessage hides it again when the presenter's reply
     * arrives.
     */
    private void saveSettings(String settings) {
        showLoading10();
        presenter.deleteFileByPath(settings);
    }

    /**
     * Each flag becomes 1 or 0. For example, only file on gives
     * {"file":1,"music":0,"recent":0,"photo":0,"collect":0}. An int put with a non-null key does not throw, so
     * the catch stays empty.
     */
    private String buildSettingsJson() {
        JSONObject settings = new JSONObject();
        try {
            settings.put("file", mFilePref.isChecked() ?1:0);
            settings.put("music", mMusicPref.isChecked()?1:0);
            settings.put("recent", mRecentPref.isChecked()?1:0);
            settings.put("photo", mPhotoPref.isChecked()?1:0);
            settings.put("collect", mCollectPref.isChecked()?1:0);
        } catch (JSONException ignored) {
        }
        return settings.toString();
    }

    /**
     * Field initializer, so the handler exists before onActivityCreated passes it to the
     * presenter.
     */
    Handler handler = new TVPrivacyHandler(this);

    /**
     * Messages that arrive after the activity is gone or finishing are dropped with no UI work.
     * Every other message ends by hiding the loading dialog, whichever branch ran.
     */
    public void handleMessage(Message m) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (m.what == 119) {
            FileListResult result = (FileListResult) m.obj;
            // On success the switches already show the saved state, so they are copied into the
            // baseline record. On failure the error is toasted and the switches are reset from the
            // baseline.
            if (result.isState()) {
                collectSettings();
            } else {
                ToastUtils.show(getActivity(), result.getError());
                applySettings(privacySettings);
            }
        } else if (m.what == 108) {
            // Replaces the baseline with the record carried by the FileViewConfig and pushes it
            // onto the switches.
            applySettings(((FileViewConfig) m.obj).getChannelRecord());
        }else if (m.what == 109) {
            ToastUtils.show(getActivity(), m.obj.toString());
        }
        hideLoading10();
    }

    /**
     * Does nothing for a null record or once the views are unbound (mFilePref null). Otherwise it
     * makes the record the new baseline for later reverts.
     */
    private void applySettings(ChannelRecord channelRecord) {
        if (channelRecord != null && mFilePref != null) {
            privacySettings = channelRecord;
            mFilePref.setCheck(privacySettings.isFile());
            mMusicPref.setCheck(privacySettings.isMusic());
            mRecentPref.setCheck(privacySettings.isRecent());
            mPhotoPref.setCheck(privacySettings.isPhoto());
            mCollectPref.setCheck(privacySettings.isCollect());
            hideLoading10();
        }
    }

    /**
     * Has no effect until a record has been applied, because there is no baseline yet to update.
     */
    private void collectSettings() {
        if (privacySettings != null && mFilePref != null) {
            privacySettings.setFile(mFilePref.isChecked());
            privacySettings.setMusic(mMusicPref.isChecked());
            privacySettings.setRecent(mRecentPref.isChecked());
            privacySettings.setPhoto(mPhotoPref.isChecked());
            privacySettings.setCollect(mCollectPref.isChecked());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_tv_channels_fragment;
    }
}
