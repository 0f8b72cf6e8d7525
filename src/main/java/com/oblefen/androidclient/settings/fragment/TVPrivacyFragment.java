/*
 * Shows five privacy switches and keeps them in step with the server through a DiskDataLoader that
 * is given this fragment's handler. onActivityCreated builds the loader and the loading dialog,
 * wires every switch to save, and then requests the current settings. Replies arrive as Messages
 * on mHandler, which PrivacyHandler forwards to handleMessage. handleMessage applies loaded
 * settings, records an accepted save into privacyInfo, or resets the switches to privacyInfo after
 * a rejected one. privacyInfo is the last state the server reported or accepted, and
 * applyPrivacyInfo, collectSettings and the failure path all share it.
 */
package com.oblefen.androidclient.settings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.data.DiskDataLoader;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.uidisk.model.DiskSortModel;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.view.setting.CustomSwitchSettingView;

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
     * Last settings confirmed by the server. It is null until the first load is applied, and while
     * it is null a successful save records nothing and a failed save cannot roll the switches
     * back.
     */
    private DiskSortModel.PrivacySettings privacyInfo;
    /**
     * Created in onActivityCreated; every load and save goes through it.
     */
    private DiskDataLoader syncHelper;
    /**
     * Built once in onActivityCreated and shown and hidden around each request.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_tv_channels_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mHandler is a field initializer, so it already exists here; passing it is what routes
        // the loader's results to handleMessage.
        syncHelper = new DiskDataLoader(getActivity(), mHandler);

        // Built before bindListeners and loadSettings because both paths call showLoading, which
        // uses this dialog.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(TVPrivacyFragment.this).build();
        bindListeners();
        loadSettings();
    }

    /**
     * Each switch sends all five values read at the moment of the toggle, not just the changed
     * key.
     */
    private void bindListeners() {
        mFilePref.setOnCheckedChangeListener(isChecked -> {
            saveSettings(buildSettingsJson());
        });
        mMusicPref.setOnCheckedChangeListener(isChecked -> {
            saveSettings(buildSettingsJson());
        });
        mRecentPref.setOnCheckedChangeListener(isChecked -> {
            saveSettings(buildSettingsJson());
        });
        mPhotoPref.setOnCheckedChangeListener(isChecked -> {
            saveSettings(buildSettingsJson());
        });
        mCollectPref.setOnCheckedChangeListener(isChecked -> {
            saveSettings(buildSettingsJson());
        });
    }

    /**
     * Skips the dialog when the host activity is gone or finishing; hideLoading uses the same
     * guard.
     */
    void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.show(getChildFragmentManager(), null);
        }
    }

    void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog stays up until handleMessage or applyPrivacyInfo calls hideLoading.
     */
    private void loadSettings() {
        showLoading();
        syncHelper.loadPrivacySettings();
    }

    private void saveSettings(String params) {
        showLoading();
        syncHelper.savePrivacySettings(params);
    }

    /**
     * Builds something like {"file":1,"music":0,"recent":1,"photo":0,"collect":0}, with 1 for
     * checked and 0 for unchecked.
     */
    private String buildSettingsJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("file", mFilePref.isChecked() ? 1 : 0);
            json.put("music", mMusicPref.isChecked() ? 1 : 0);
            json.put("recent", mRecentPref.isChecked() ? 1 : 0);
            json.put("photo", mPhotoPref.isChecked() ? 1 : 0);
            json.put("collect", mCollectPref.isChecked() ? 1 : 0);
        } catch (JSONException ignored) {

        }
        return json.toString();
    }

    /**
     * 处理消息
     */
    Handler mHandler = new PrivacyHandler(this);

    /**
     * Returns without hiding the dialog when the activity is gone or finishing. Every other path
     * ends in hideLoading, including unknown codes.
     */
    public void handleMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Code 119 carries an ApiResponse. On success the current switch states are copied into
        // privacyInfo. On failure the server message is shown and the switches are reset, for
        // example music turned off and rejected goes back to privacyInfo's music value.
        if (msg.what == 119) {
            ApiResponse response = (ApiResponse) msg.obj;
            if (response.isSuccess()) {
                collectSettings();
            } else {
                ToastUtils.show(getActivity(), response.getMessage());
                applyPrivacyInfo(privacyInfo);
            }
        } else if (msg.what == 108) {
            // Code 108 carries a DiskSortModel whose privacy settings are applied and kept as
            // privacyInfo.
            applyPrivacyInfo(((DiskSortModel) msg.obj).getPrivacySettings());
        } else if (msg.what == 109) {
            // Code 109 shows the text of msg.obj.
            ToastUtils.show(getActivity(), msg.obj.toString());
        }
        hideLoading();
    }

    /**
     * Does nothing when info is null or the views are unbound (mFilePref is null after unbind).
     * Only the music and recent rows can be hidden; the other three stay visible.
     */
    private void applyPrivacyInfo(DiskSortModel.PrivacySettings info) {
        if (info == null) return;
        if (mFilePref == null) return;
        privacyInfo = info;
        mFilePref.setCheck(info.isFileEnabled());
        mMusicPref.setCheck(info.isMusicEnabled());
        mRecentPref.setCheck(info.isRecentEnabled());
        mPhotoPref.setCheck(info.isPhotoEnabled());
        mCollectPref.setCheck(info.isCollectEnabled());

        mMusicPref.setVisibility(info.isMusicShown() ? View.VISIBLE : View.GONE);
        mRecentPref.setVisibility(info.isRecentShown() ? View.VISIBLE : View.GONE);
        hideLoading();
    }

    /**
     * Updates privacyInfo in place, so a later failed save rolls back to these values. Does
     * nothing before the first load or after unbind.
     */
    private void collectSettings() {
        if (privacyInfo == null) return;
        if (mFilePref == null) return;
        privacyInfo.setFileEnabled(mFilePref.isChecked());
        privacyInfo.setMusicEnabled(mMusicPref.isChecked());
        privacyInfo.setRecentEnabled(mRecentPref.isChecked());
        privacyInfo.setPhotoEnabled(mPhotoPref.isChecked());
        privacyInfo.setCollectEnabled(mCollectPref.isChecked());
    }

    /**
     * Static, so it holds no implicit reference to the fragment. BaseHandler hands the fragment
     * over as object, which is cast and forwarded to handleMessage.
     */
    private static class PrivacyHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object object) {
            dispatch(msg, ((TVPrivacyFragment) (object)));
        }

        public PrivacyHandler(TVPrivacyFragment activity) {
            super(activity);
        }

        public void dispatch(Message msg, TVPrivacyFragment instance) {
            instance.handleMessage(msg);
        }
    }
}
