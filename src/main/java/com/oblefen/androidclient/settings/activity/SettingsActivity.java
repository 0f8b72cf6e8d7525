/*
 * Hosts SettingsFragment and turns its preference and sort changes into DiskDataLoader requests.
 * The replies come back as messages through SettingsMessageHandler to handleMessage. A sort change
 * is held in pendingOrder and pendingAsc until message 106 commits it to currentOrder and
 * currentAsc, while message 107 shows the error text and resets the fragment to the committed
 * values. Current settings are loaded one second after creation and arrive as message 108.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.settings.fragment.SettingsFragment;
import com.oblefen.androidclient.uidisk.loader.DiskDataLoader;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.uidisk.model.DiskSortModel;
import com.main.common.utils.ToastUtils;

public class SettingsActivity extends BaseActivity implements SettingsFragment.PreferenceChangeListener, SettingsFragment.SettingChangeListener {

    public static final int REQUEST_FOR_BINDPHONE = 405;
    public static final int REQUECT_OPEN_LOCK_PATTERN = 408;
    public static final int PAY_REQUEST_CODE = 409;

    private String pendingOrder;
    private int pendingAsc;
    private String currentOrder;
    private int currentAsc;

    /**
     * Built during construction with this activity as its reference; replies from DiskDataLoader
     * are passed on to handleMessage.
     */
    private Handler messageHandler = new SettingsMessageHandler(this);

    DiskDataLoader requestManager;

    /**
     * Casts the reference held by BaseHandler to SettingsActivity and forwards each message to
     * handleMessage.
     */
    private static class SettingsMessageHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message msg, Object reference) {
            processMessage(msg, (SettingsActivity) reference);
        }

        public SettingsMessageHandler(SettingsActivity activity) {
            super(activity);
        }

        public void processMessage(Message msg, SettingsActivity ref) {
            ref.handleMessage(msg);
        }
    }

    SettingsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.common_setting));
        fragment = new SettingsFragment();
        fragment.setPreferenceChangeListener(this);
        fragment.setSettingChangeListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        requestManager = new DiskDataLoader(this, messageHandler);
        // loadSettings runs 1000 ms after creation, with no progress indicator shown.
        messageHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestManager.loadSettings();
            }
        }, 1000);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_setting_activity_of_layout;
    }

    @Override
    public boolean onPreferenceChange(int type) {
        // Loading stays visible until the 118 reply hides it. The method returns false in every
        // case.
        showProgressLoading();
        requestManager.updatePreference(type);
        return false;
    }

    public boolean onSortChange(String key, int asc) {
        showProgressLoading();
        // The requested sort is only held as pending; getCurrentOrder and getCurrentAsc keep
        // returning the committed values until the reply arrives.
        pendingOrder = key;
        pendingAsc = asc;
        requestManager.updateSort(key, asc);
        return false;
    }

    public String getCurrentOrder() {
        return currentOrder;
    }

    public int getCurrentAsc() {
        return currentAsc;
    }

    public void handleMessage(Message msg) {
        // 108 carries a DiskSortModel from loadSettings. Its preference type is saved to
        // AppSettings as a string and sent to the fragment together with the sort, which also
        // becomes the committed sort.
        if (msg.what == 108) {
            DiskSortModel model = (DiskSortModel) msg.obj;
            AppSettings.getInstance().saveDiskPreference(model.getPreferenceType() + "");
            fragment.updatePreference(model.getPreferenceType() + "");
            currentOrder = model.getOrder();
            currentAsc = model.getAsc();
            fragment.updateSort(currentOrder, currentAsc);
        } else if (msg.what == 118) {
            hideProgressLoading();
            // 118 answers updatePreference. On success the returned data, as a string, is saved
            // and shown; otherwise the message text is toasted and the fragment is left as it was.
            ApiResponse model = (ApiResponse) msg.obj;
            if (model.isSuccess()) {
                AppSettings.getInstance().saveDiskPreference(model.getData().toString());
                fragment.updatePreference(model.getData().toString());
            } else {
                ToastUtils.show(this, model.getMessage());
            }
        } else if (msg.what == 106) {
            hideProgressLoading();
            currentOrder = pendingOrder;
            currentAsc = pendingAsc;
            fragment.updateSort(pendingOrder, pendingAsc);
        } else if (msg.what == 107) {
            hideProgressLoading();
            ToastUtils.show(this, (String) msg.obj);
            fragment.updateSort(currentOrder, currentAsc);
        }
    }

    /**
     * 启动入口
     * @param context
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

}
